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

    ForgetPasswordVerifyCodeRunnable(ForgetPasswordActivity_ forgetpasswordactivity_, RestBean restbean)
    {
        activity = forgetpasswordactivity_;
        bean = restbean;
    }

    @Override
    public final void run()
    {
        ForgetPasswordActivity_.callSuperShowVerifyCodeResult(activity, bean);
    }
}
