/*
 * Captures an income response at construction and, when run, passes it unchanged to showIncome; it
 * holds no other state.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class MachineLucreIncomeRunnable implements Runnable {
  final MachineLucreActivity_ activity;

  final RestBean bean;

  MachineLucreIncomeRunnable(MachineLucreActivity_ activity, RestBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public final void run() {
    activity.showIncome(bean);
  }
}
