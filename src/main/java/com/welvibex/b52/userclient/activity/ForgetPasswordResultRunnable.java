/*
 * Lets a reset response cross threads as a plain Runnable. Both fields are fixed at construction,
 * so the bean shown is the one captured when the runnable was built, even if it runs later.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

/**
 * Holds a RestBean and calls callSuperShowResetResult with it when run.
 */
final class ForgetPasswordResultRunnable
        implements Runnable
{

    final ForgetPasswordActivity_ activity;
    final RestBean bean;

    ForgetPasswordResultRunnable(ForgetPasswordActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run()
    {
        ForgetPasswordActivity_.callSuperShowResetResult(activity, bean);
    }
}
