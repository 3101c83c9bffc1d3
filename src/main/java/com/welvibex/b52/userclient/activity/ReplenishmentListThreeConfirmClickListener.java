/*
 * Confirm handler: returns the edited text as "type" with result code 0 and finishes, the same
 * reply the back key sends, which ReplenishmentListTwoActivity reads for request 1.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

final class ReplenishmentListThreeConfirmClickListener implements android.view.View.OnClickListener {
    final ReplenishmentListThreeActivity_ activity;

    ReplenishmentListThreeConfirmClickListener(ReplenishmentListThreeActivity_ activity) {
      this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
    	Intent intent = new Intent();
		intent.putExtra("type", activity.editText.getText().toString());
		activity.setResult(0, intent);
		activity.finish();
    }
};
