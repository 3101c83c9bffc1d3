/*
 * Carries a fetched reply onto the main thread, where run hands it to the fragment's own
 * onPeriodLoaded unchanged.
 */
package com.welvibex.b52.userclient.ui;

import com.welvibex.b52.userclient.rest.RestBean;

final class PeriodResultRunnable implements Runnable {
    private final AdConditionFragmentImpl fragment;
    private final RestBean bean;

    PeriodResultRunnable(AdConditionFragmentImpl fragment, RestBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public void run() {
        this.fragment.superOnPeriodLoaded(bean);
    }
}
