/*
 * Handles a tap on one machine row in the replenishment list. It copies that machine's number and
 * address into the activity and its total space into the adapter. It packs all three as JSON for a
 * later screen, then asks for confirmation in a dialog whose buttons get their own listeners.
 */
package com.welvibex.b52.userclient.activity;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

final class MachineItemClickListener implements View.OnClickListener {

    final ReplenishmentActivity.MachineAdapter adapter;
    private final int position;

    MachineItemClickListener(ReplenishmentActivity.MachineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.getActivity().selectedMachineNo = adapter.machines.get(position).getMachineNo();
        adapter.getActivity().selectedAddress = adapter.machines.get(position).getAddr();
        //totalSpace
        adapter.totalSpace = adapter.machines.get(position).getTotalSpace();
        HashMap<String,String>infos=new HashMap<>();
        infos.put("addr",adapter.getActivity().selectedAddress);
        infos.put("machineNo",adapter.getActivity().selectedMachineNo);
        infos.put("totalSpace", String.valueOf(adapter.totalSpace));
        // Gson writes the map as a JSON object string with keys addr, machineNo and totalSpace,
        // every value a string. The result is kept on the activity for the request made after
        // confirmation.
        adapter.getActivity().scanInfoJson=new Gson().toJson(infos);
        new AlertDialog.Builder(adapter.context).setMessage("你要为机器编号" + adapter.getActivity().selectedMachineNo + "补货?")
                .setPositiveButton("确定", new MachineReplenishConfirmListener(this))
                .setNegativeButton("取消", new DialogNoOpListener(this))
                .show();
    }
}
