/*
 * Holds a login response captured at construction and passes it unchanged to showLoginResult when
 * run, so the response can be delivered on whichever thread runs it.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class LoginResultRunnable implements Runnable {
  final LoginActivity_ activity;

  final RestBean bean;

  LoginResultRunnable(LoginActivity_ activity, RestBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public final void run() {
    activity.showLoginResult(bean);
  }
}
