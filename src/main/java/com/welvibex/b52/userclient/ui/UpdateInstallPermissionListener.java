/*
 * Positive button of the storage-permission explanation. It asks for write access with request
 * code 1, so the answer arrives in case 1 of UpdateDialogFragment's onRequestPermissionsResult.
 */
package com.welvibex.b52.userclient.ui;

import android.Manifest;
import android.content.DialogInterface;

final class UpdateInstallPermissionListener implements DialogInterface.OnClickListener {

    final UpdateDialogFragment dialog;

    UpdateInstallPermissionListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

}
