/*
 * Keeps the activity given at construction and hands each clicked view to it unchanged, so the
 * activity chooses the action.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Forwards the retake button's clicks to onViewClicked.
 */
final class CaptureRetakeClickListener
        implements View.OnClickListener {

    final CaptureActivity_ activity;

    CaptureRetakeClickListener(CaptureActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
