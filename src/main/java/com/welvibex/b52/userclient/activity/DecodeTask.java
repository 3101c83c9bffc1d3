package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls callSuperSaveCapturedImage on the activity with the stored byte array.
 */
final class DecodeTask
        extends BackgroundExecutor.Task
{

    final CaptureActivity_ activity;
    final byte data[];

    DecodeTask(CaptureActivity_ captureactivity_, String id, String serial, byte bytes[])
    {
        // Zero delay; tasks given the same serial string run one after another, never in parallel.
        super(id, 0, serial);
        activity = captureactivity_;
        data = bytes;
    }

    @Override
    public final void execute()
    {
        try
        {
            CaptureActivity_.callSuperSaveCapturedImage(activity, data);
        }
        catch (Throwable throwable)
        {
            // Any failure is passed to the process default uncaught-exception handler rather than
            // being lost inside the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
