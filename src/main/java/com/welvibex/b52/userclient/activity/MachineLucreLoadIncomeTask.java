/*
 * Background executor task that calls loadIncome on its worker. A throwable from that call goes to
 * the default uncaught exception handler with the current thread, so the failure is still
 * reported.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class MachineLucreLoadIncomeTask extends BackgroundExecutor.Task {
  final MachineLucreActivity_ activity;

  MachineLucreLoadIncomeTask(MachineLucreActivity_ activity, String id, String tag) {
    super(id, 0, tag);
    this.activity = activity;
  }

  @Override
  public final void execute() {
    try {
      activity.loadIncome();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
