/*
 * A BackgroundExecutor task with zero delay that runs AdGoodsActivity_.callSuperLoadGoods for the
 * given activity; id and serial go to the base task.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class AdGoodsLoadTask extends BackgroundExecutor.Task
{

    final AdGoodsActivity_ activity;

    AdGoodsLoadTask(AdGoodsActivity_ activity, String id, String serial)
    {
        super(id, 0, serial);
        this.activity = activity;
    }

    public final void execute()
    {
        try
        {
            AdGoodsActivity_.callSuperLoadGoods(activity);
        }
        catch (Throwable throwable)
        {
            // Any throwable goes to the default uncaught handler rather than being dropped on the
            // executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
