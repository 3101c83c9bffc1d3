/*
 * Background task that calls the activity's checkResult with no delay under the given id and
 * serial, handing any throwable to the default uncaught-exception handler.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class ScanPassedTask extends BackgroundExecutor.Task {
    final ScanPassedActivity_ activity;

    ScanPassedTask(ScanPassedActivity_ activity, String id, String serial) {
      super(id, 0, serial);
      this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            activity.checkResult();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
