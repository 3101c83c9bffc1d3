package com.welvibex.b52.userclient.activity;

import android.content.DialogInterface;

final class MachineReplenishConfirmListener implements android.content.DialogInterface.OnClickListener {

    MachineReplenishConfirmListener(MachineItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reaches the activity through the adapter of the listener it was built with, then requests the
     * machine check.
     */
    public final void onClick(DialogInterface dialog, int which) {
        listener.adapter.getActivity().requestMachineInfo();
    }

    private final MachineItemClickListener listener;
}
