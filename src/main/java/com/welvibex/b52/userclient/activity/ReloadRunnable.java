package com.welvibex.b52.userclient.activity;

/**
 * Wraps the activity's reload() so it can be posted as a Runnable.
 */
final class ReloadRunnable implements Runnable {
	
    final ReplenishmentListOneActivity_ activity;

    ReloadRunnable(ReplenishmentListOneActivity_ replenishmentlistoneactivity_) {
      activity = replenishmentlistoneactivity_;
    }

    @Override
    public final void run() {
        ReplenishmentListOneActivity_.callSuperSetupAdapter(activity);
    }

}
