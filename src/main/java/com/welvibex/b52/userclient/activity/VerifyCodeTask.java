/*
 * Background executor task with zero delay, under the given id and tag, that runs
 * requestVerifyCode. Any Throwable goes to the default uncaught exception handler instead of
 * vanishing in the executor thread.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class VerifyCodeTask extends BackgroundExecutor.Task {

    private final ModifyPassWordActivity_ activity;

    VerifyCodeTask(ModifyPassWordActivity_ activity, String id, String tag) {
        super(id, 0, tag);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            activity.requestVerifyCode();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
