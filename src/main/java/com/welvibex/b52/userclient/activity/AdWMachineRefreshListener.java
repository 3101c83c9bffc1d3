/*
 * Connects the gestures to paging: pulling down calls loadIncome(1), which restarts at page 1 and
 * clears the list, and pulling up calls loadIncome(2), which appends the next page.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class AdWMachineRefreshListener
    implements com.welvibex.b52.userclient.widget.PullToRefreshLayout.RefreshListener
{

    final AdWMachineLucreActivity activity;

    AdWMachineRefreshListener(AdWMachineLucreActivity activity)
    {
        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        activity.loadIncome(1);
    }

    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
        activity.loadIncome(2);
    }
}
