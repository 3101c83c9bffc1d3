/*
 * A concrete subclass that fixes RestBean's payload type to MachineIncomeInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.MachineIncomeInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_MachineIncomeInfo extends RestBean<MachineIncomeInfo> {

}
