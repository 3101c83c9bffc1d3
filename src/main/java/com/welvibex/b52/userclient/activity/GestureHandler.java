/*
 * Runs on behalf of the gesture-password activity so that background threads can have the gesture
 * view cleared on the handler's own thread.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Handler;
import android.os.Message;

final class GestureHandler extends Handler {
    final SetGesturesPasswordActivity activity;

    GestureHandler(SetGesturesPasswordActivity setGesturesPasswordActivity) {
        activity = setGesturesPasswordActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes 0, 1 and 2 all reset the gesture view and request a redraw, and any other code is
        // ignored. Code 0 comes from the delay runnables, 1 from the cancel button and 2 from the
        // next button.
        switch (message.what) {
            default:
                return;

            case 0:
                activity.gestureLockView.reset();
                activity.gestureLockView.invalidate();
                return;

            case 1:
                activity.gestureLockView.reset();
                activity.gestureLockView.invalidate();
                return;

            case 2:
                activity.gestureLockView.reset();
                activity.gestureLockView.invalidate();
                break;
        }
    }
}
