package com.welvibex.b52.userclient.activity;

/**
 * Wraps the activity's setupAdapter so it can be posted as a Runnable.
 */
final class ReloadRunnable implements Runnable {
	
    final ReplenishmentListOneActivity_ activity;

    ReloadRunnable(ReplenishmentListOneActivity_ activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
        ReplenishmentListOneActivity_.callSuperSetupAdapter(activity);
    }

}
