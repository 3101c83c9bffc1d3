/*
 * Turns pull gestures into message load modes: pull-down refresh calls loadMessages(1), which
 * resets the page and clears the list, and pull-up calls loadMessages(2), which appends.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

final class MessagePullListener implements PullToRefreshLayout.RefreshListener {
  final MessageActivity activity;

  MessagePullListener(MessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    activity.loadMessages(1);
  }

  @Override
  public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    activity.loadMessages(2);
  }
}
