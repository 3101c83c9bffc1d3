package com.welvibex.b52.userclient.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;

/**
 * Blocks the verify-code button for 60 s after a code was sent: each second it shows the seconds
 * left on the disabled button, and at the end it enables the button with its own text again.
 */
public final class VerifyCountdown extends CountDownTimer {

    private final Activity activity;
    private final TextView codeButton;
    private CharSequence buttonText;

    public VerifyCountdown(Activity activity, TextView codeButton) {
        super(60000L, 1000L);
        this.activity = activity;
        this.codeButton = codeButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button's own text is kept at the first tick, before the countdown replaces it.
        if (buttonText == null) {
            buttonText = codeButton.getText();
        }
        codeButton.setEnabled(false);
        codeButton.setText(activity.getString(R.string.verify_count_down, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        codeButton.setEnabled(true);
        codeButton.setText(buttonText);
    }
}
