/*
 * Runs the lockout countdown on the pattern screen. Each second it shows the remaining seconds in
 * the hint, keeps the resend button visible but disabled, disables the forgot-pattern text and
 * posts message 2 so the grid is reset. On finish it undoes all three.
 */
package com.welvibex.b52.userclient.activity;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;

import com.welvibex.b52.userclient.R;

final class LockoutCountDownTimer extends CountDownTimer {

    private final PGMNexusActivity activity;
    String tickFormat;

    LockoutCountDownTimer(PGMNexusActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
        this.tickFormat = activity.getString(R.string.count_down_format);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The long is cast before dividing and the result truncates, so 29,400 ms left shows 29.
        activity.hintText.setText(String.format(tickFormat, (int) millisUntilFinished / 1000));
        activity.resendButton.setEnabled(false);
        activity.resendButton.setVisibility(View.VISIBLE);
        activity.forgetHandPasswordText.setEnabled(false);

        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onFinish() {
        activity.hintText.setText("");
        activity.resendButton.setVisibility(View.GONE);
        activity.forgetHandPasswordText.setEnabled(true);

    }
}
