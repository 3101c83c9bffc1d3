/*
 * Forwards each click, with the clicked view, to the capture activity's onViewClicked, so all
 * handling stays in the activity.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class CaptureClickListener
        implements View.OnClickListener {

    final CaptureActivity_ activity;

    CaptureClickListener(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
