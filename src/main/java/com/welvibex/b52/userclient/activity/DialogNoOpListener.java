package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, so the dialog only closes.
 */
final class DialogNoOpListener implements android.content.DialogInterface.OnClickListener {

    DialogNoOpListener(MachineItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No action on click; the held listener is never read here.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }

    private final MachineItemClickListener listener;
}
