/*
 * Runs the verify-code request off the calling thread through the library's background executor,
 * holding only the activity it was built for.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Zero-delay background task calling callSuperRequestVerifyCode. Any failure goes to the default
 * uncaught-exception handler.
 */
final class ForgetPasswordVerifyCodeTask
        extends BackgroundExecutor.Task
{

    final ForgetPasswordActivity_ activity;

    ForgetPasswordVerifyCodeTask(ForgetPasswordActivity_ activity, String id, String serial)
    {
        // Tasks given the same serial string run one after another, never in parallel, which keeps
        // repeated requests in order.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        try
        {
            ForgetPasswordActivity_.callSuperRequestVerifyCode(activity);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
