/*
 * Background executor task that runs loadLucrePage with the mode given at construction. Any
 * throwable is handed to the default uncaught exception handler with the current thread instead of
 * ending the task silently.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class MachineLucreLoadPageTask extends BackgroundExecutor.Task {
  final MachineLucreActivity_ activity;

  final int mode;

  MachineLucreLoadPageTask(MachineLucreActivity_ activity, String id, String tag, int mode) {
    super(id, 0, tag);
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void execute() {
    try {
      activity.loadLucrePage(mode);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
