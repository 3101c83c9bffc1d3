/*
 * Opens the camera off the UI thread. The task keeps the activity and SurfaceHolder given at
 * construction, and execute passes both to CaptureActivity_.callSuperOpenCamera on the executor's
 * worker thread.
 */
package com.welvibex.b52.userclient.activity;

import android.view.SurfaceHolder;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls callSuperOpenCamera on the activity with the stored SurfaceHolder.
 */
final class PreviewTask
        extends BackgroundExecutor.Task
{

    final CaptureActivity_ activity;
    final SurfaceHolder surfaceHolder;

    PreviewTask(CaptureActivity_ activity, String id, String serial, SurfaceHolder surfaceHolder)
    {
        super(id, 0, serial);
        this.activity = activity;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public final void execute()
    {
        try
        {
            CaptureActivity_.callSuperOpenCamera(activity, surfaceHolder);
        }
        catch (Throwable throwable)
        {
            // Errors as well as exceptions are caught and handed on together with the current
            // worker thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
