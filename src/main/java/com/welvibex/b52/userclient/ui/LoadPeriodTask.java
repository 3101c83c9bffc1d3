/*
 * Background task that runs the fragment's own fetch; anything it throws is passed to the thread's
 * default uncaught-exception handler.
 */
package com.welvibex.b52.userclient.ui;

import org.androidannotations.api.BackgroundExecutor;

final class LoadPeriodTask extends BackgroundExecutor.Task {
    private final AdConditionFragmentImpl fragment;

    LoadPeriodTask(AdConditionFragmentImpl fragment, String id, String tag) {
        super(id, 0, tag);
        this.fragment = fragment;
    }

    public void execute() {
        try {
            this.fragment.superLoadPeriodData();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
