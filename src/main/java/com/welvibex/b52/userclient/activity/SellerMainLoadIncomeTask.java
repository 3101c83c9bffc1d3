/*
 * Background executor task that runs the activity's loadIncome off the calling thread, queued with
 * zero delay under the given id and serial.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class SellerMainLoadIncomeTask extends BackgroundExecutor.Task {
    final SellerMainActivity_ activity;

    SellerMainLoadIncomeTask(SellerMainActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // Any Throwable, Errors included, goes to the default uncaught-exception handler.
        try {
            activity.loadIncome();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
