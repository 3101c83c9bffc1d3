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

    ForgetPasswordResultRunnable(ForgetPasswordActivity_ forgetpasswordactivity_, RestBean restbean)
    {
        activity = forgetpasswordactivity_;
        bean = restbean;
    }

    @Override
    public final void run()
    {
        ForgetPasswordActivity_.callSuperShowResetResult(activity, bean);
    }
}
