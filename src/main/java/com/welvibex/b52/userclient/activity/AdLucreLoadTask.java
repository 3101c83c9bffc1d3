package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class AdLucreLoadTask extends BackgroundExecutor.Task
{

    final AdLucreActivity_ activity;

    AdLucreLoadTask(AdLucreActivity_ adlucreactivity_, String s, String s1)
    {
        // Zero delay, so the task may start as soon as the executor queues it.
        super(s, 0, s1);
        activity = adlucreactivity_;
    }

    public final void execute()
    {
        // Catching Throwable sends loading failures, Errors included, to the default
        // uncaught-exception handler.
        try
        {
            AdLucreActivity_.callSuperLoadLucre(activity);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
