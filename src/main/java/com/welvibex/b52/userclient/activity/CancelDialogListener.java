/*
 * Listener for the cancel button of the customer-service dialog in SettingActivity.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelDialogListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * Does no work of its own; it exists so the negative button is set up, and the dialog's own
     * button handling closes it.
     */
    @Override
    public final void onClick (DialogInterface dialogInterface, int i){

    }
}
