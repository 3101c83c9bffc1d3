/*
 * Forwards each click, with its view, to the same onViewClicked handler as the other login
 * listener, so one method receives both.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class LoginForgetPasswordClickListener implements View.OnClickListener {
  final LoginActivity_ activity;

  LoginForgetPasswordClickListener(LoginActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onViewClicked(view);
  }
}
