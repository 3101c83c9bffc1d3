/*
 * A concrete subclass that fixes RestBean's payload type to a list of Message; no members.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.Message;
import com.welvibex.b52.userclient.rest.RestBean;

import java.util.List;

public class RestBean_List_Message extends RestBean<List<Message>> {

}
