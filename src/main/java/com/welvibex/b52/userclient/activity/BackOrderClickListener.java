/*
 * Forwards a click to the held ReplenishmentListTwoActivity_'s onClick, passing the clicked view
 * along unchanged.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class BackOrderClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    BackOrderClickListener(ReplenishmentListTwoActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
    	activity.onClick(view);
    }
};
