package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * A second view routed to the same onViewClicked handler as LoginClickListener.
 */
final class LoginBackupClickListener implements View.OnClickListener {
  final LoginActivity_ activity;

  LoginBackupClickListener(LoginActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onViewClicked(view);
  }
}
