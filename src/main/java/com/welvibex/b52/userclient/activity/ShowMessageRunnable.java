package com.welvibex.b52.userclient.activity;

/**
 * Holds a string fixed at construction so that confirmScan can run with it later.
 */
final class StringArgRunnable implements Runnable {
    final ReplenishmentListOneActivity_ activity;

    StringArgRunnable(ReplenishmentListOneActivity_ replenishmentlistoneactivity_, String s) {
      activity = replenishmentlistoneactivity_;
      value = s;
    }
    
    final String value;

    @Override
    public final void run() {
      ReplenishmentListOneActivity_.callSuperShowMessage(activity, value);
    }
}
