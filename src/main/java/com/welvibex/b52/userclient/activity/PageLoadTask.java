package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class PageLoadTask extends BackgroundExecutor.Task {
    final SellerMainActivity_ activity;
    final int mode;

    PageLoadTask(SellerMainActivity_ sellerMainActivity_, String s, String s1, int i1) {
        super(s, 0, s1);
        activity = sellerMainActivity_;
        mode = i1;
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
