package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

    ExitConfirmListener(MachineItemClickListener adapter) {
        this.adapter = adapter;
    }

    /**
     * Reaches the activity through the adapter it was built with, then requests the machine check.
     */
    public final void onClick(DialogInterface dialog, int which) {
        adapter.adapter.getActivity().requestMachineInfo();
    }

    private final MachineItemClickListener adapter;
}
