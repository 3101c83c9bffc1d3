/*
 * Background executor task that runs loadMessages with the mode fixed at construction. Any
 * throwable is passed to the default uncaught exception handler with the current thread, so the
 * failure is not lost.
 */
package com.welvibex.b52.userclient.activity;

import org.androidannotations.api.BackgroundExecutor;

final class MessageLoadTask extends BackgroundExecutor.Task {
  final MessageActivity_ activity;

  final int mode;

  MessageLoadTask(MessageActivity_ activity, String id, String tag, int mode) {
    super(id, 0, tag);
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void execute() {
    try {
      activity.loadMessages(mode);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
