/*
 * A concrete subclass that fixes RestBean's payload type to AdGoodsInfo; it adds nothing.
 */
package com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.AdGoodsInfo;
import com.welvibex.b52.userclient.rest.RestBean;

public class RestBean_AdGoodsInfo extends RestBean<AdGoodsInfo> {

}
