/*
 * Forwards each click, with its view, to onMenuClick, which picks the screen to open from the
 * view's id.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class MainTwoMessageClickListener implements View.OnClickListener {
  final MainTwoActivity_ activity;

  MainTwoMessageClickListener(MainTwoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onMenuClick(view);
  }
}
