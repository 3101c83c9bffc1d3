/*
 * A BackgroundExecutor task with zero delay that calls logout on its SettingActivity_, sending any
 * throwable to the thread's default uncaught exception handler.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class SettingLogoutTask extends BackgroundExecutor.Task
{

    final SettingActivity_ activity;

    SettingLogoutTask(SettingActivity_ activity, String id, String serial)
    {
        super(id, 0, serial);
        this.activity = activity;
    }

    public final void execute()
    {
        try
        {
            activity.logout();
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
