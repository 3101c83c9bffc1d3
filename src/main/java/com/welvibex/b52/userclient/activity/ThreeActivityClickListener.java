package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Forwards a view click to onClick(), which finishes without setting result data.
 */
final class ThreeActivityClickListener implements android.view.View.OnClickListener {
    final ReplenishmentListThreeActivity_ activity;

    ThreeActivityClickListener(ReplenishmentListThreeActivity_ replenishmentlistthreeactivity_) {
      activity = replenishmentlistthreeactivity_;
    }
    
	@Override
	public final void onClick(View view) {
		activity.onClick();
    }
};
