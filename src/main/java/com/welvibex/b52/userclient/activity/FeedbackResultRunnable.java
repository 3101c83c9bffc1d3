package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

/**
 * Holds a RestBean so that callSuperShowResult can be called with it on whichever thread runs this.
 */
final class FeedbackResultRunnable
        implements Runnable
{

    final FeedbackActivity_ activity;
    final RestBean bean;

    FeedbackResultRunnable(FeedbackActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run()
    {
        FeedbackActivity_.callSuperShowResult(activity, bean);
    }
}
