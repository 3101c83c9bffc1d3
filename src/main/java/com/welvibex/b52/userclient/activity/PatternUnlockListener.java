/*
 * Reacts to gesture-grid results on the pattern screen. A correct pattern opens the main screen
 * and finishes the unlock screen, and pattern changes are ignored. On a pattern error it shows the
 * lockout toast and hint and sets the mismatch limit to 3. It then saves now plus 30 seconds under
 * phoneKey so onResume can restore the lockout, and starts a 30-second countdown.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import java.util.List;

final class PatternUnlockListener implements GestureLockViewGroup.GestureUnlockCallback {

    private final PGMNexusActivity activity;

    PatternUnlockListener(PGMNexusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnlockResult(boolean result) {
        if (result) {
            activity.startActivity(new Intent(activity, MainActivity_.class));
            activity.finish();
        }
    }

    @Override
    public final void onPatternChanged(List<Integer> pattern) {
    }

    @Override
    public final void onPatternError() {
        Toast.makeText(activity, "错误3次...30秒之内不可解锁", Toast.LENGTH_LONG).show();
        activity.hintText.setText("图案错误");
        activity.gestureLockView.setUnMatchExceedBoundary(3);
        String key = activity.phoneKey;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences("count_down", Context.MODE_PRIVATE);
            // An error at 1,000,000 ms stores 1,030,000. commit writes that synchronously before
            // the countdown starts, and nothing is saved when phoneKey is empty.
            long endTime = System.currentTimeMillis() + 30 * 1000;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, endTime);
            editor.commit();
        }
        activity.startCountDown(30);
    }
}
