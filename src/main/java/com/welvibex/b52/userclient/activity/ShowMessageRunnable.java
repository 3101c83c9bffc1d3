package com.welvibex.b52.userclient.activity;

/**
 * Holds a message fixed at construction so that showMessage can show it later, on the thread
 * that runs this.
 */
final class ShowMessageRunnable implements Runnable {
    final ReplenishmentListOneActivity_ activity;

    ShowMessageRunnable(ReplenishmentListOneActivity_ activity, String message) {
      this.activity = activity;
      this.message = message;
    }
    
    final String message;

    @Override
    public final void run() {
      ReplenishmentListOneActivity_.callSuperShowMessage(activity, message);
    }
}
