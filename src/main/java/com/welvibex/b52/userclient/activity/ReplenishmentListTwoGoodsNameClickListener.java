package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the goods name screen with the name shown; its result comes back under request code 1.
 */
final class ReplenishmentListTwoGoodsNameClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    ReplenishmentListTwoGoodsNameClickListener(ReplenishmentListTwoActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, ReplenishmentListThreeActivity_.class).putExtra("type", activity.typeText.getText().toString()), 1);
    }
};
