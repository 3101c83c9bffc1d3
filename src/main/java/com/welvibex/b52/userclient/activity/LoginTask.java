/*
 * Background executor task that runs the login call off the calling thread. Any throwable from
 * login goes to the default uncaught exception handler with the current thread, so the failure is
 * still reported.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class LoginTask extends BackgroundExecutor.Task {
  final LoginActivity_ activity;

  LoginTask(LoginActivity_ activity, String id, String tag) {
    super(id, 0, tag);
    this.activity = activity;
  }

  @Override
  public final void execute() {
    try {
      activity.login();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
