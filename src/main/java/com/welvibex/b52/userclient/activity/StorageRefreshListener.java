/*
 * Refresh callbacks for StorageInfoActivity: pulling down does nothing, and pulling up reads the
 * list's last visible position and item count but uses neither value.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class StorageRefreshListener
    implements com.welvibex.b52.userclient.widget.PullToRefreshLayout.RefreshListener
{

    final StorageInfoActivity activity;

    StorageRefreshListener(StorageInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
    }

    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
        activity.listView.getLastVisiblePosition();
        activity.listView.getCount();
    }
}
