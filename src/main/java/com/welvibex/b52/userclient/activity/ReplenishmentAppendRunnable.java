package com.welvibex.b52.userclient.activity;

final class ReplenishmentAppendRunnable implements Runnable {

    ReplenishmentAppendRunnable(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Defers the activity's callSuperAppendMachines call to whichever thread runs this.
     */
    public final void run() {
        ReplenishmentActivity_.callSuperAppendMachines(activity);
    }

    private final ReplenishmentActivity_ activity;
}
