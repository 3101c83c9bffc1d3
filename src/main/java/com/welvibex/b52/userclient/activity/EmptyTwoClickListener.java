package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Click handler with an empty body; clicks on its view do nothing.
 */
final class EmptyTwoClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    EmptyTwoClickListener(ReplenishmentListTwoActivity_ replenishmentlisttwoactivity_) {
    	activity = replenishmentlisttwoactivity_;
    }
    
	@Override
	public final void onClick(View view) {
    }
};
