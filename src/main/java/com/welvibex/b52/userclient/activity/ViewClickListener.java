package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ViewClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    ViewClickListener(ReplenishmentListTwoActivity_ replenishmentlisttwoactivity_) {
    	activity = replenishmentlisttwoactivity_;
    }
    
	@Override
	public final void onClick(View view) {
    	// Passes the clicked view on, because the popup is anchored to it.
    	activity.onClick(view);
    }
};
