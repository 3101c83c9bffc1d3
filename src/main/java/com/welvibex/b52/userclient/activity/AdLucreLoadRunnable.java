/*
 * When run, passes the stored REST result and activity to AdLucreActivity_.callSuperShowLucre,
 * letting a result be delivered later.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class AdLucreLoadRunnable
    implements Runnable
{

    final AdLucreActivity_ activity;
    final RestBean bean;

    AdLucreLoadRunnable(AdLucreActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    public final void run()
    {
        AdLucreActivity_.callSuperShowLucre(activity, bean);
    }
}
