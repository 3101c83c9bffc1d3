/*
 * Keeps a pull type and REST result together; when run, it passes both with the activity to
 * AdWMachineLucreActivity_.callSuperShowIncome.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class AdWMachineLoadRunnable
    implements Runnable
{

    final AdWMachineLucreActivity_ activity;
    final int pullType;
    final RestBean bean;

    AdWMachineLoadRunnable(AdWMachineLucreActivity_ activity, int pullType, RestBean bean)
    {
        this.activity = activity;
        this.pullType = pullType;
        this.bean = bean;
    }

    public final void run()
    {
        AdWMachineLucreActivity_.callSuperShowIncome(activity, pullType, bean);
    }
}
