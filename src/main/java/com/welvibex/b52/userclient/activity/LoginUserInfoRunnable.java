/*
 * Holds a user-info response captured at construction and passes it unchanged to showUserInfo when
 * run, so it can be delivered on whichever thread runs it.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class LoginUserInfoRunnable implements Runnable {
  final LoginActivity_ activity;

  final RestBean bean;

  LoginUserInfoRunnable(LoginActivity_ activity, RestBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public final void run() {
    activity.showUserInfo(bean);
  }
}
