package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class SellerMainLoadIncomeTask extends BackgroundExecutor.Task {
    final SellerMainActivity_ activity;

    SellerMainLoadIncomeTask(SellerMainActivity_ sellerMainActivity_, String s, String s1) {
        super(s, 0, s1);
        activity = sellerMainActivity_;
    }

    @Override
    public final void execute() {
        try {
            activity.loadIncome();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
