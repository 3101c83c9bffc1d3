/*
 * Captures a load mode and a details response, then on run calls showLucrePage with both, so the
 * result is applied with the mode that requested it.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class MachineLucreDetailsRunnable implements Runnable {
  final MachineLucreActivity_ activity;

  final int mode;

  final RestBean bean;

  MachineLucreDetailsRunnable(MachineLucreActivity_ activity, int mode, RestBean bean) {
    this.activity = activity;
    this.mode = mode;
    this.bean = bean;
  }

  @Override
  public final void run() {
    activity.showLucrePage(mode, bean);
  }
}
