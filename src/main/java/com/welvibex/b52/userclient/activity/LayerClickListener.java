/*
 * Opens the single-layer screen for one row of the layer list. It passes that row's layer and the
 * activity's info, using request code 1 so the activity's onActivityResult can match the reply.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

import com.welvibex.b52.userclient.model.MachineLayer;

final class LayerClickListener implements android.view.View.OnClickListener {

	LayerClickListener(ReplenishmentListActivity.ReplenishmentListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	public final void onClick(View view) {
		// The index is fixed when the row is bound, so this reads the adapter's own list at that
		// position.
		MachineLayer layer = this.adapter.layers.get(index);
		adapter.activity.startActivityForResult(
				new Intent(adapter.activity, ReplenishmentListOneActivity_.class).putExtra("machineLayer", layer)// 输入
						.putExtra("info", adapter.activity.info), 1);// 输入

	}

	private final ReplenishmentListActivity.ReplenishmentListAdapter adapter;
	private final int index;
}
