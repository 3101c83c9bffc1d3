/*
 * A concrete subclass that fixes RestBean's payload type to a list of MachineListInfo; no members.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.MachineListInfo;
import com.welvibex.b52.userclient.rest.RestBean;

import java.util.List;

public class RestBean_List_MachineListInfo extends RestBean<List<MachineListInfo>> {

}
