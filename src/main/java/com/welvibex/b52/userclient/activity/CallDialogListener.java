/*
 * Handles the call button of the customer-service dialog built in SettingActivity and dials the
 * number that was shown in the dialog when it was created.
 */
package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

final class CallDialogListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;
    final String phoneNumber;

    CallDialogListener(SettingActivity settingActivity, String phoneNumber) {
        activity = settingActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The permission is checked each time the button is pressed, not when the dialog is built;
        // without it only a toast is shown and no call intent is sent.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            SettingActivity.showToast("没有权限");
            return;
        } else {
            // The number is prefixed to form a tel URI; for example "12345" becomes "tel:12345",
            // and ACTION_CALL places the call directly.
            activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString())));
            return;
        }
    }
}
