package com.welvibex.b52.userclient.activity;

final class ReplenishmentUpdateRunnable implements Runnable {

    ReplenishmentUpdateRunnable(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Defers the activity's access$4800 call to whichever thread runs this.
     */
    public final void run() {
        ReplenishmentActivity_.access$4800(activity);
    }

    private final ReplenishmentActivity_ activity;
}
