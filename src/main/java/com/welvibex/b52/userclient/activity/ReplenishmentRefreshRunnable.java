package com.welvibex.b52.userclient.activity;

final class ReplenishmentRefreshRunnable implements Runnable {

    ReplenishmentRefreshRunnable(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Defers the activity's access$4300 call to whichever thread runs this.
     */
    public final void run() {
        ReplenishmentActivity_.access$4300(activity);
    }

    private final ReplenishmentActivity_ activity;
}
