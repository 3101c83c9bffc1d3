package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class PullRefreshListener implements PullToRefreshLayout.RefreshListener {
    final SellerMainActivity activity;

    PullRefreshListener(SellerMainActivity sellerMainActivity) {
        activity = sellerMainActivity;
    }

    @Override
    public final void onPullDown(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish();
    }

    @Override
    public final void onPullUp(PullToRefreshLayout pullToRefreshLayout) {
        activity.loadMachines(2);
    }
}
