/*
 * Routes a click on the back view to the held activity's onClick, which finishes the screen
 * without setting any result data.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ReplenishmentListThreeBackClickListener implements android.view.View.OnClickListener {
    final ReplenishmentListThreeActivity_ activity;

    ReplenishmentListThreeBackClickListener(ReplenishmentListThreeActivity_ activity) {
      this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
		activity.onClick();
    }
};
