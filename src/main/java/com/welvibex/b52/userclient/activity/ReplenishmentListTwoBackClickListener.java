/*
 * Routes a click on the back view to confirm, so leaving by that view returns the updated slot
 * just as the back key does.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ReplenishmentListTwoBackClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    ReplenishmentListTwoBackClickListener(ReplenishmentListTwoActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
    	activity.confirm();
    }
};
