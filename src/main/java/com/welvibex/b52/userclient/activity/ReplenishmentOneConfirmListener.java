/*
 * Positive button of the exit dialog. It runs the activity's onBackPressed, which leaves the
 * screen and restores any space replaced by the last edit.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class ReplenishmentOneConfirmListener implements android.content.DialogInterface.OnClickListener {

    ReplenishmentOneConfirmListener(ReplenishmentListOneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }

    private final ReplenishmentListOneActivity activity;
}
