/*
 * Connects the list view's gestures to the activity's loaders. Pull-to-refresh reloads from page
 * 1, and load-more fetches page pageIndex and appends it.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

final class ReplenishmentLoadListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    private final ReplenishmentActivity activity;

    ReplenishmentLoadListener(ReplenishmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadMachines();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreMachines();
    }
}
