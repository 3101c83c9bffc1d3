/*
 * Both refresh callbacks have empty bodies, so a pull down or a pull up neither loads data nor
 * touches the layout.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class AdIMachineLucreRefreshListener
    implements com.welvibex.b52.userclient.widget.PullToRefreshLayout.RefreshListener
{

    final AdIMachineLucreActivity activity;

    AdIMachineLucreRefreshListener(AdIMachineLucreActivity activity)
    {
        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
    }

    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
    }
}
