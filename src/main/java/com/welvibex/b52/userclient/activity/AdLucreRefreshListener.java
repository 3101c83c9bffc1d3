/*
 * Refresh callbacks that fetch nothing: pulling down or up just stops the matching indicator
 * straight away.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class AdLucreRefreshListener
    implements com.welvibex.b52.userclient.widget.PullToRefreshLayout.RefreshListener
{

    final AdLucreActivity activity;

    AdLucreRefreshListener(AdLucreActivity activity)
    {
        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        pullToRefreshLayout.finishRefresh();
    }

    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
        pullToRefreshLayout.finishLoadMore();
    }
}
