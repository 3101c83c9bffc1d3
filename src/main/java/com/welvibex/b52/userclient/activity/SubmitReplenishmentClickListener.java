package com.welvibex.b52.userclient.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SubmitReplenishmentClickListener implements android.view.View.OnClickListener {
	
    final ReplenishmentListOneActivity_ activity;

    SubmitReplenishmentClickListener(ReplenishmentListOneActivity_ activity) {
    	this.activity = activity;
      
    }
    
	@Override
	public final void onClick(View view) {
    	// Submits only once photoUploaded is set. Otherwise asks for a photo first: OK opens capture,
    	// Cancel does nothing.
    	if (activity.photoUploaded) {
			activity.submitReplenishment();
		} else {
			new AlertDialog.Builder(activity).setMessage("请先拍照上传").setPositiveButton("确定", new StartCaptureClickListener(activity)).setNegativeButton("取消", new NoOpClickListener(activity)).show();
		}
    }
};
