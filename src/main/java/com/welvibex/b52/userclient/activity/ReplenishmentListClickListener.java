/*
 * Handles clicks on the layer list screen. The back button closes this screen and the
 * replenishment screen held in ReplenishmentActivity.instance, then starts a new replenishment
 * screen. Other view ids do nothing.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

import com.welvibex.b52.userclient.R;

final class ReplenishmentListClickListener implements android.view.View.OnClickListener {

	ReplenishmentListClickListener(ReplenishmentListActivity_ activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			activity.finish();
			// 回到补货主界面
			ReplenishmentActivity.instance.finish();
			Intent intent1 = new Intent(activity, ReplenishmentActivity_.class);
			activity.startActivity(intent1);
			break;

		default:
			break;
		}
	}

	private final ReplenishmentListActivity_ activity;
}
