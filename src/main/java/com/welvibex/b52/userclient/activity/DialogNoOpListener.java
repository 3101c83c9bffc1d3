package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, so the dialog only closes.
 */
final class DialogNoOpListener implements android.content.DialogInterface.OnClickListener {

    DialogNoOpListener(MachineItemClickListener adapter) {
        this.adapter = adapter;
    }

    /**
     * No action on click; the held adapter is never read here.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }

    private final MachineItemClickListener adapter;
}
