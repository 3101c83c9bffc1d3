/*
 * Finishes the held ScanPassedActivity whenever its dialog is cancelled; showCameraError pairs it
 * with FinishClickListener so every way out closes the screen.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class FinishCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ScanPassedActivity activity;

    FinishCancelListener(ScanPassedActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
