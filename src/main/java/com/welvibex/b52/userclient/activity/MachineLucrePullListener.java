/*
 * Maps pull gestures to load modes: a pull-down refresh calls loadLucrePage(1) and a pull-up
 * load-more calls loadLucrePage(2). These match the modes showLucrePage uses to reset or append
 * the list.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class MachineLucrePullListener implements PullToRefreshLayout.RefreshListener {
  final MachineLucreActivity activity;

  MachineLucrePullListener(MachineLucreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    activity.loadLucrePage(1);
  }

  @Override
  public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    activity.loadLucrePage(2);
  }
}
