/*
 * Wraps a call to loadMachines as an AndroidAnnotations background task, so the machine-list
 * request runs off the UI thread.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class PageLoadTask extends BackgroundExecutor.Task {
    final SellerMainActivity_ activity;
    final int mode;

    PageLoadTask(SellerMainActivity_ activity, String id, String serial, int mode) {
        // The id and serial strings are passed through to BackgroundExecutor.Task with a delay of
        // 0, so the task is not held back.
        super(id, 0, serial);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        try {
            activity.loadMachines(mode);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
