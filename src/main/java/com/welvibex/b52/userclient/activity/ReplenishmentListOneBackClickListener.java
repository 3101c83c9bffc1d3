/*
 * Forwards a click on the back view to the held ReplenishmentListOneActivity_'s no-argument
 * onClick, dropping the clicked view.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ReplenishmentListOneBackClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListOneActivity_ activity;

    ReplenishmentListOneBackClickListener(ReplenishmentListOneActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
    	activity.onClick();
    }
};
