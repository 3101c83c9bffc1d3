/*
 * A BackgroundExecutor task with zero delay that calls
 * AdWMachineLucreActivity_.callSuperLoadIncome with the stored pull type; id and serial go to the
 * base task.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class AdWMachineLoadTask extends BackgroundExecutor.Task
{

    final AdWMachineLucreActivity_ activity;
    final int pullType;

    AdWMachineLoadTask(AdWMachineLucreActivity_ activity, String id, String serial, int pullType)
    {
        super(id, 0, serial);
        this.activity = activity;
        this.pullType = pullType;
    }

    public final void execute()
    {
        try
        {
            AdWMachineLucreActivity_.callSuperLoadIncome(activity, pullType);
        }
        catch (Throwable throwable)
        {
            // Any throwable from the load goes to the default uncaught handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
