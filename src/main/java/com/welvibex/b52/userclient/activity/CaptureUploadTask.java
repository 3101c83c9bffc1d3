/*
 * Runs the capture activity's inherited photo upload as a BackgroundExecutor task with the
 * caller's id and tag and no delay. Any throwable is sent to the default uncaught-exception
 * handler rather than lost inside the executor.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class CaptureUploadTask
        extends BackgroundExecutor.Task {

    final CaptureActivity_ activity;

    CaptureUploadTask(CaptureActivity_ activity, String id, String tag) {
        super(id, 0, tag);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            CaptureActivity_.callSuperUploadPhoto(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().
                    uncaughtException(Thread.currentThread(), e);
        }
    }
}
