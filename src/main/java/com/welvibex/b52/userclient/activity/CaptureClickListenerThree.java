package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * A third listener that forwards the clicked view to onViewClicked.
 */
final class CaptureClickListenerThree
        implements View.OnClickListener {

    final CaptureActivity_ activity;

    CaptureClickListenerThree(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
