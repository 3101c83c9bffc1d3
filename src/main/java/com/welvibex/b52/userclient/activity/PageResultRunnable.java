package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class PageResultRunnable implements Runnable {
    final SellerMainActivity_ activity;
    final int mode;
    final RestBean bean;

    PageResultRunnable(SellerMainActivity_ sellerMainActivity_, int i1, RestBean restbean) {
        activity = sellerMainActivity_;
        mode = i1;
        bean = restbean;
    }

    @Override
    public final void run() {
        activity.showMachines(mode, bean);
    }
}
