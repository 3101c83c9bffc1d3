/*
 * A concrete subclass that fixes RestBean's payload type to Upload; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.Upload;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_Upload extends RestBean<Upload> {

}
