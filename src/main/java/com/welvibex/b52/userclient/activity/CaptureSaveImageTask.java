/*
 * Carries one captured image's bytes to a worker thread. There, execute passes the held activity
 * and array to CaptureActivity_.callSuperSaveCapturedImage, and any Throwable goes to the thread's
 * default uncaught-exception handler.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls callSuperSaveCapturedImage on the activity with the stored byte array.
 */
final class CaptureSaveImageTask
        extends BackgroundExecutor.Task
{

    final CaptureActivity_ activity;
    final byte data[];

    CaptureSaveImageTask(CaptureActivity_ activity, String id, String serial, byte bytes[])
    {
        // Delay 0 lets the task run as soon as the executor picks it up.
        super(id, 0, serial);
        this.activity = activity;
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
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
