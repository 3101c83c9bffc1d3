/*
 * Carries one income response so that showIncome can run later with that bean, on whichever thread
 * runs this runnable.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class SellerMainIncomeRunnable implements Runnable {
    final SellerMainActivity_ activity;
    final RestBean bean;

    SellerMainIncomeRunnable(SellerMainActivity_ activity, RestBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        activity.showIncome(bean);
    }
}
