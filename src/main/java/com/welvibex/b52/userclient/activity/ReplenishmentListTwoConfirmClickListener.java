package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * The confirm view's handler has an empty body; clicking it has no effect.
 */
final class ReplenishmentListTwoConfirmClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListTwoActivity_ activity;

    ReplenishmentListTwoConfirmClickListener(ReplenishmentListTwoActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
	}
};
