package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class AdWMachineLoadRunnable
    implements Runnable
{

    final AdWMachineLucreActivity_ activity;
    /**
     * Holds the pullType, handed back to showIncome so it knows which indicator to stop.
     */
    final int position;
    final RestBean bean;

    AdWMachineLoadRunnable(AdWMachineLucreActivity_ adwmachinelucreactivity_, int i, RestBean restbean)
    {
        activity = adwmachinelucreactivity_;
        position = i;
        bean = restbean;
    }

    public final void run()
    {
        AdWMachineLucreActivity_.callSuperShowIncome(activity, position, bean);
    }
}
