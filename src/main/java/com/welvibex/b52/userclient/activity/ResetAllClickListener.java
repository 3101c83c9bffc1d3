/*
 * Resets every slot in the activity's spaces list: current count back to its total, target number
 * 0 and type 100.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ResetAllClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListOneActivity_ activity;

    ResetAllClickListener(ReplenishmentListOneActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
    	for (int i = 0; i < activity.spaces.size(); i++) {
    		activity.spaces.get(i).setCurrentCount(activity.spaces.get(i).getTotal());
    		activity.spaces.get(i).setTargetNumber(0);
    		activity.spaces.get(i).setType(100);
    		// The list is redrawn once per slot inside the loop; an empty list skips the redraw
    		// entirely.
    		activity.adapter.notifyDataSetChanged();
    	}
    }
};
