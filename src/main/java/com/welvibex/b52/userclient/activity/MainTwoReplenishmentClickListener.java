/*
 * Hands each click and its view to onMenuClick, where the view's id decides which screen is
 * started.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class MainTwoReplenishmentClickListener implements View.OnClickListener {
  final MainTwoActivity_ activity;

  MainTwoReplenishmentClickListener(MainTwoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onMenuClick(view);
  }
}
