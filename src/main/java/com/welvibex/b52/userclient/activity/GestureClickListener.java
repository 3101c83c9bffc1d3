/*
 * Forwards clicks from a view to the gesture-password activity's cancel logic.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class GestureClickListener implements android.view.View.OnClickListener {
    final SetGesturesPasswordActivity_ activity;

    GestureClickListener(SetGesturesPasswordActivity_ setGesturesPasswordActivity_) {
        activity = setGesturesPasswordActivity_;
    }

    @Override
    public final void onClick(View view) {
        // Calls the activity's onClick, which either leaves the screen or resets the drawing,
        // depending on the cancel button's current label.
        activity.onClick();
    }
}
