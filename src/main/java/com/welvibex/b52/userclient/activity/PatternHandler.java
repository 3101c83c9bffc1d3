/*
 * Handler created on the activity's thread. For message 1, sent on resume, or 2, sent on each
 * countdown tick, it resets the gesture grid and redraws it. Other codes are ignored.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Handler;
import android.os.Message;

final class PatternHandler extends Handler {

    private final PGMNexusActivity activity;

    PatternHandler(PGMNexusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.gestureLockView.reset();
                activity.gestureLockView.invalidate();
                break;
            case 2:
                activity.gestureLockView.reset();
                activity.gestureLockView.invalidate();

                break;
        }
    }
}
