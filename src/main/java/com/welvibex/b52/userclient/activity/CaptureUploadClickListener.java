/*
 * Does the same as CaptureClickListener: it passes the clicked view on to the capture activity's
 * onViewClicked for whichever view it is attached to.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class CaptureUploadClickListener
        implements View.OnClickListener {

    final CaptureActivity_ activity;

    CaptureUploadClickListener(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
