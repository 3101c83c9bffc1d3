/*
 * A concrete subclass that fixes RestBean's payload type to MachineDetailsInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_MachineDetailsInfo extends RestBean<MachineDetailsInfo> {

}
