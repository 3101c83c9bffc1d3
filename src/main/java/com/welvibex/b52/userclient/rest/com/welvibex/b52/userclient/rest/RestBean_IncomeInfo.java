/*
 * A concrete subclass that fixes RestBean's payload type to IncomeInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.IncomeInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_IncomeInfo extends RestBean<IncomeInfo> {

}
