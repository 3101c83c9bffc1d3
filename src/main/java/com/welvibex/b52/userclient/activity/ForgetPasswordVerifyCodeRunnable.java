/*
 * Captures the activity and a verify-code result bean at construction, then replays them as one
 * static call when run, so the result is handled on whichever thread runs it.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

/**
 * Holds a RestBean and calls callSuperShowVerifyCodeResult with it when run.
 */
final class ForgetPasswordVerifyCodeRunnable
        implements Runnable
{

    final ForgetPasswordActivity_ activity;
    final RestBean bean;

    ForgetPasswordVerifyCodeRunnable(ForgetPasswordActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run()
    {
        ForgetPasswordActivity_.callSuperShowVerifyCodeResult(activity, bean);
    }
}
