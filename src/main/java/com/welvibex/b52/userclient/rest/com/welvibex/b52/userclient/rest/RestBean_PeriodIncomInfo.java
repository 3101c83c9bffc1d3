/*
 * A concrete subclass that fixes RestBean's payload type to PeriodIncomInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_PeriodIncomInfo extends RestBean<PeriodIncomInfo> {

}
