package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class AdWMachineLoadTask extends BackgroundExecutor.Task
{

    final AdWMachineLucreActivity_ activity;
    /**
     * The pullType passed to loadIncome: 1 for refresh, 2 for load more.
     */
    final int position;

    AdWMachineLoadTask(AdWMachineLucreActivity_ adwmachinelucreactivity_, String s, String s1, int i)
    {
        super(s, 0, s1);
        activity = adwmachinelucreactivity_;
        position = i;
    }

    public final void execute()
    {
        // Catching Throwable sends loading failures, Errors included, to the default
        // uncaught-exception handler.
        try
        {
            AdWMachineLucreActivity_.callSuperLoadIncome(activity, position);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
