/*
 * Dialog button handler that ignores both the dialog and which button was pressed, and simply runs
 * the held activity's back-press handling.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class BackPressClickListener implements DialogInterface.OnClickListener {
    final ReplenishmentListOneActivity activity;

    BackPressClickListener(ReplenishmentListOneActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
