/*
 * Background task that runs the activity's submit step through callSuperSubmitReplenishment with
 * no delay, under the given id and serial; any throwable is passed to the default
 * uncaught-exception handler.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class SubmitBackgroundTask extends BackgroundExecutor.Task {
    final ReplenishmentListOneActivity_ activity;

    SubmitBackgroundTask(ReplenishmentListOneActivity_ activity, String id, String serial) {
      super(id, 0, serial);
      this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            ReplenishmentListOneActivity_.callSuperSubmitReplenishment(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
