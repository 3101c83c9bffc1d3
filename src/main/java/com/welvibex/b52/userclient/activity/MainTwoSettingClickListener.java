/*
 * Sends each click, with the clicked view, to onMenuClick, which opens a screen chosen by that
 * view's id.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class MainTwoSettingClickListener implements View.OnClickListener {
  final MainTwoActivity_ activity;

  MainTwoSettingClickListener(MainTwoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onMenuClick(view);
  }
}
