/*
 * Negative button of the exit dialog opened by the back key. Clicking does nothing beyond the
 * dialog's own dismissal.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class ReplenishmentOneKeyCancelListener implements android.content.DialogInterface.OnClickListener {

    ReplenishmentOneKeyCancelListener(ReplenishmentListOneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

    private final ReplenishmentListOneActivity activity;
}
