/*
 * Handles the back key on the update dialog. For a forced update it shows a toast and calls the
 * app's finishActivitiesExcept with null. Otherwise it dismisses the dialog only if the dialog is
 * still cancelable, which stops being the case once a download starts.
 */
package com.welvibex.b52.userclient.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.welvibex.b52.userclient.App;

final class UpdateKeyListener implements DialogInterface.OnKeyListener {

    final UpdateDialogFragment dialog;

    UpdateKeyListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on key release makes one press act once, not once for down and again for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.dialog.updateInfo.isForce()) {
                Toast.makeText(App.getInstance(), "非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_SHORT).show();
                App.getInstance().finishActivitiesExcept(null);
            } else {
                if (this.dialog.isCancelable()) this.dialog.dismiss();
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

}
