/*
 * Carries a REST result for later use: when run, it hands the stored bean and activity to
 * AdGoodsActivity_.callSuperShowGoods.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class AdGoodsLoadRunnable
    implements Runnable
{

    final AdGoodsActivity_ activity;
    final RestBean bean;

    AdGoodsLoadRunnable(AdGoodsActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    public final void run()
    {
        AdGoodsActivity_.callSuperShowGoods(activity, bean);
    }
}
