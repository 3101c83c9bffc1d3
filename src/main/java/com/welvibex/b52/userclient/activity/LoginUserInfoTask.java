/*
 * Runs the activity's user-info fetch as a background-executor task with no delay.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class LoginUserInfoTask extends BackgroundExecutor.Task {
  final LoginActivity_ activity;

  LoginUserInfoTask(LoginActivity_ activity, String id, String tag) {
    // The third argument is the executor's serial key, so tasks sharing it run one at a time.
    super(id, 0, tag);
    this.activity = activity;
  }

  @Override
  public final void execute() {
    try {
      // Any throwable from fetchUserInfo is passed to the default uncaught handler.
      activity.fetchUserInfo();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
