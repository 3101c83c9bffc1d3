package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class ScanPassedTask extends BackgroundExecutor.Task {
    final ScanPassedActivity_ activity;

    ScanPassedTask(ScanPassedActivity_ scanpassedactivity_, String s, String s1) {
      super(s, 0, s1);
      activity = scanpassedactivity_;
    }

    @Override
    public final void execute() {
        try {
            activity.checkResult();
        } catch (Throwable e) {
            // A failed check goes to the default uncaught exception handler rather than being
            // lost.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
