/*
 * A concrete subclass that fixes RestBean's payload type to UserInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.UserInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_UserInfo extends RestBean<UserInfo> {

}
