/*
 * A concrete subclass that fixes RestBean's payload type to AdLucreInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.AdLucreInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_AdLucreInfo extends RestBean<AdLucreInfo> {

}
