/*
 * Finishes the held ScanPassedActivity on any dialog button press, so the camera error dialog's OK
 * leaves the screen instead of staying on it.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
    final ScanPassedActivity activity;

    FinishClickListener(ScanPassedActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
      activity.finish();
    }
}
