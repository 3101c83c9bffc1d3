/*
 * Wraps the upload-error display from the capture activity's superclass in a Runnable, so it can
 * be posted and run later.
 */
package com.welvibex.b52.userclient.activity;

final class CaptureUploadErrorRunnable implements Runnable {

    final CaptureActivity_ activity;

    CaptureUploadErrorRunnable(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureActivity_.callSuperShowUploadError(activity);
    }
}
