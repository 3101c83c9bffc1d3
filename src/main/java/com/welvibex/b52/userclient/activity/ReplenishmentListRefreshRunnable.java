package com.welvibex.b52.userclient.activity;

final class ReplenishmentListRefreshRunnable implements Runnable {

	ReplenishmentListRefreshRunnable(ReplenishmentListActivity_ activity) {
		this.activity = activity;
	}

	public final void run() {
		// Defers the activity's callSuperSetupAdapter call to whichever thread runs this.
		ReplenishmentListActivity_.callSuperSetupAdapter(activity);
	}

	private final ReplenishmentListActivity_ activity;
}
