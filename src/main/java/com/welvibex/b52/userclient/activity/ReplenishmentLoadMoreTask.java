/*
 * Background executor task that runs the activity's loadMoreMachines superclass method. Any
 * throwable is handed to the thread's default uncaught exception handler instead of escaping
 * execute.
 */
package com.welvibex.b52.userclient.activity;

final class ReplenishmentLoadMoreTask extends org.androidannotations.api.BackgroundExecutor.Task {

    ReplenishmentLoadMoreTask(ReplenishmentActivity_ activity, String id, String tag) {
        super(id, 0, tag);
        this.activity = activity;
    }

    public final void execute() {
        try {
            ReplenishmentActivity_.callSuperLoadMoreMachines(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private final ReplenishmentActivity_ activity;
}
