/*
 * Captures a load mode and a message response, then on run calls showMessages with both, so the
 * result is applied with the requesting mode.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class MessageLoadRunnable implements Runnable {
  final MessageActivity_ activity;

  final int mode;

  final RestBean bean;

  MessageLoadRunnable(MessageActivity_ activity, int mode, RestBean bean) {
    this.activity = activity;
    this.mode = mode;
    this.bean = bean;
  }

  @Override
  public final void run() {
    activity.showMessages(mode, bean);
  }
}
