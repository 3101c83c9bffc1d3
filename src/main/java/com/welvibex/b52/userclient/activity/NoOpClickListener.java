/*
 * Dialog button handler that does nothing; the alert closes itself when the button is tapped and
 * the held activity is not touched.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final ReplenishmentListOneActivity activity;

    NoOpClickListener(ReplenishmentListOneActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
