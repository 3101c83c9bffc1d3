package com.welvibex.b52.userclient.activity;

/**
 * Holds the activity so the call runs on whichever thread this is posted to.
 */
final class CaptureStartRunnable implements Runnable {

    final CaptureActivity_ activity;

    CaptureStartRunnable(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureActivity_.callSuperShowUploadError(activity);
    }
}
