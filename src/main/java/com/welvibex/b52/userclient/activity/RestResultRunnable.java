package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class RestResultRunnable implements Runnable {
    final SellerMainActivity_ activity;
    final RestBean bean;

    RestResultRunnable(SellerMainActivity_ activity, RestBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        activity.showIncome(bean);
    }
}
