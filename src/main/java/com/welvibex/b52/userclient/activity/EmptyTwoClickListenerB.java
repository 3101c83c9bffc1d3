package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Another handler with an empty body; clicking its view has no effect.
 */
final class EmptyTwoClickListenerB implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    EmptyTwoClickListenerB(ReplenishmentListTwoActivity_ replenishmentlisttwoactivity_) {
    	activity = replenishmentlisttwoactivity_;
    }
    
	@Override
	public final void onClick(View view) {
	}
};
