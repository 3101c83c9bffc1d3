package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class MachineReplenishConfirmListener implements android.content.DialogInterface.OnClickListener {

    MachineReplenishConfirmListener(MachineItemClickListener adapter) {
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
