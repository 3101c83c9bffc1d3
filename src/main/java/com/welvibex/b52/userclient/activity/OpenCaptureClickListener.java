/*
 * Opens CaptureActivity_ on click, with the activity's paramsJson under the "info" extra and
 * request code 1, so onActivityResult can match the reply to this request.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

final class OpenCaptureClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListOneActivity_ activity;

    OpenCaptureClickListener(ReplenishmentListOneActivity_ activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CaptureActivity_.class).putExtra("info",activity.paramsJson);
		activity.startActivityForResult(intent, 1);
    }
};
