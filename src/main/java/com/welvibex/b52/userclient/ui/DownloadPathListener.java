package com.welvibex.b52.userclient.ui;

import android.content.DialogInterface;
import android.os.Environment;

import com.welvibex.b52.userclient.App;

import java.io.File;

/**
 * Points the APK file of the dialog at the app's external downloads directory.
 */
final class DownloadPathListener implements DialogInterface.OnClickListener {

    private final UpdateDialogFragment dialog;

    DownloadPathListener(final UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialog.apkFile = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dialog.apkFileName);
    }

}
