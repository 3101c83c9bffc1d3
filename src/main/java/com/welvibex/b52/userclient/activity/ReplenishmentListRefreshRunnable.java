package com.welvibex.b52.userclient.activity;

final class ReplenishmentListRefreshRunnable implements Runnable {

	ReplenishmentListRefreshRunnable(ReplenishmentListActivity_ activity) {
		this.activity = activity;
	}

	public final void run() {
		// Defers the activity's access$4300 call to whichever thread runs this.
		ReplenishmentListActivity_.access$4300(activity);
	}

	private final ReplenishmentListActivity_ activity;
}
