/*
 * A concrete subclass that fixes RestBean's payload type to UpDateInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_UpDateInfo extends RestBean<UpDateInfo> {

}
