/*
 * Cancel button of the restock count popup: closes it through dismissPopup without applying the
 * tapped number, so the slot stays unchanged.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class PopupCancelListener implements android.view.View.OnClickListener {
    final ReplenishmentListTwoActivity activity;

    PopupCancelListener(ReplenishmentListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
    }
}
