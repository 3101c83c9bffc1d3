/*
 * Takes the feedback upload off the UI thread. The BackgroundExecutor calls execute, which passes
 * the held activity to callSuperSubmitFeedback.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Zero-delay background task calling callSuperSubmitFeedback. Failures are handed to the default
 * uncaught-exception handler.
 */
final class FeedbackSubmitTask
        extends BackgroundExecutor.Task
{

    final FeedbackActivity_ activity;

    FeedbackSubmitTask(FeedbackActivity_ activity, String id, String serial)
    {
        // The caller supplies id and serial, and tasks that share a serial are run one after
        // another.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        try
        {
            FeedbackActivity_.callSuperSubmitFeedback(activity);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
