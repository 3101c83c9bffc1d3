package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

/**
 * Both callbacks are empty, so the layout's refresh and load-more states are never finished from
 * here.
 */
final class AdConditionRefreshListener
    implements com.welvibex.b52.userclient.widget.PullToRefreshLayout.RefreshListener
{

    final AdConditionActivity2 activity;

    AdConditionRefreshListener(AdConditionActivity2 adconditionactivity2)
    {
        activity = adconditionactivity2;
    }

    public final void onRefresh(PullToRefreshLayout pulltorefreshlayout)
    {
    }

    public final void onLoadMore(PullToRefreshLayout pulltorefreshlayout)
    {
    }
}
