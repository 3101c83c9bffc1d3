/*
 * Dialog OK handler that opens CaptureActivity_ with paramsJson under "info" and request code 1;
 * SubmitReplenishmentClickListener uses it when no photo has been uploaded yet.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class StartCaptureClickListener implements DialogInterface.OnClickListener {
    final ReplenishmentListOneActivity activity;

    StartCaptureClickListener(ReplenishmentListOneActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	Intent intent = new Intent(activity, CaptureActivity_.class).putExtra("info",activity.paramsJson);
		activity.startActivityForResult(intent, 1);
    }
}
