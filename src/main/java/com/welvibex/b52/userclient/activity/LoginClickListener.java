/*
 * Click listener that forwards each click, with the clicked view, to the login screen's
 * onViewClicked handler.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  final LoginActivity_ activity;

  LoginClickListener(LoginActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onViewClicked(view);
  }
}
