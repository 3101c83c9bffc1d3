package com.welvibex.b52.userclient.activity;

final class ReplenishmentUpdateRunnable implements Runnable {

    ReplenishmentUpdateRunnable(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Defers the activity's callSuperRefreshMachineList call to whichever thread runs this.
     */
    public final void run() {
        ReplenishmentActivity_.callSuperRefreshMachineList(activity);
    }

    private final ReplenishmentActivity_ activity;
}
