/*
 * Connects the pull-to-refresh layout of the seller screen to the machine list: pulling up loads
 * the next page.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class PullRefreshListener implements PullToRefreshLayout.RefreshListener {
    final SellerMainActivity activity;

    PullRefreshListener(SellerMainActivity sellerMainActivity) {
        activity = sellerMainActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down refresh is ended at once without reloading; a full reload comes from the
        // zoom header's release in SellerMainActivity.
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Mode 2 keeps the current page number, so the next page is fetched and appended to the
        // list.
        activity.loadMachines(2);
    }
}
