/*
 * Receives each completed gesture on the password-setting screen and updates the hint text and
 * buttons. Before the first confirmation, patterns under four points are rejected. A longer
 * pattern becomes firstPattern and enables "next". Once confirmPattern holds a pattern, each new
 * drawing is compared to it point by point. A mismatch starts a thread that clears the drawing
 * after a delay.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup.GestureUnlockCallback;

import java.util.List;

final class GestureLockListener implements GestureUnlockCallback {
    final SetGesturesPasswordActivity activity;

    GestureLockListener(SetGesturesPasswordActivity setGesturesPasswordActivity) {
        activity = setGesturesPasswordActivity;
    }

    @Override
    public final void onTouchStateChanged(boolean touching) {
    }

    @Override
    public final void onGestureReset() {
    }

    @Override
    public final void onPatternComplete(List<Integer> pattern) {
        // The minimum length applies only while attemptCount is 0 or below, that is before the
        // first press of "next"; during confirmation a short pattern goes on to the comparison and
        // fails there.
        if (activity.attemptCount <= 0 && pattern.size() < 4) {
            activity.hintText.setText(R.string.four);
            activity.cancelButton.setText(R.string.Retry);
        } else {
            activity.cancelButton.setText(R.string.Retry);
            activity.hintText.setText(R.string.photo_record);
            // The latest accepted pattern is kept for ConfirmClickListener, which copies it into
            // confirmPattern on the first press of "next".
            activity.firstPattern = pattern;
            activity.nextButton.setEnabled(true);
            // A non-empty confirmPattern means the user is re-drawing to confirm, so "next" stays
            // disabled unless the drawing matches.
            if (activity.confirmPattern.size() != 0) {
                activity.nextButton.setEnabled(false);

                // Equal length is checked first, so the loop below can index both lists safely.
                if (activity.confirmPattern.size() == activity.firstPattern.size()) {
                    boolean mismatch = false;

                    // Stops at the first differing point; for example confirm [0, 1, 2, 3] against
                    // [0, 1, 2, 4] differs at index 3 and marks a mismatch.
                    for (int i = 0; i < activity.confirmPattern.size(); i++) {
                        if (!activity.confirmPattern.get(i).equals(activity.firstPattern.get(i))) {
                            mismatch = true;
                            break;
                        }
                    }
                    if (!mismatch) {
                        activity.nextButton.setEnabled(true);
                        activity.hintText.setText(R.string.photo_record_new);
                        activity.cancelButton.setText(R.string.cancle);
                    } else {
                        // Same length but different points: the drawing is cleared after one
                        // second by ClearDelayRunnable.
                        activity.nextButton.setEnabled(false);
                        activity.cancelButton.setText(R.string.cancle);
                        activity.hintText.setText(R.string.again_please);
                        (new Thread(new ClearDelayRunnable(activity))).start();
                    }
                } else {
                    // Different lengths, for example 4 points confirmed and 3 drawn: the drawing
                    // is cleared after two seconds by RetryDelayRunnable.
                    activity.nextButton.setEnabled(false);
                    activity.cancelButton.setText(R.string.cancle);
                    activity.hintText.setText(R.string.again_please);
                    (new Thread(new RetryDelayRunnable(activity))).start();
                }
            }
            (new StringBuilder()).append(activity.confirmPattern);
            (new StringBuilder()).append(activity.firstPattern);
        }
    }
}
