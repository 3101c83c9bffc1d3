/*
 * Holds one page-load result and its mode until it is run, and then hands them to showMachines.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class PageResultRunnable implements Runnable {
    final SellerMainActivity_ activity;
    final int mode;
    final RestBean bean;

    PageResultRunnable(SellerMainActivity_ activity, int mode, RestBean bean) {
        this.activity = activity;
        this.mode = mode;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // mode decides how showMachines merges the result: 1 clears the list first, and other
        // modes append.
        activity.showMachines(mode, bean);
    }
}
