/*
 * Gesture-pattern unlock screen that also carries a lockout across restarts. On resume it reads an
 * end timestamp stored per phoneKey in the count_down preferences. If that time is still ahead, it
 * starts a LockoutCountDownTimer for the remaining whole seconds. PatternUnlockListener writes
 * that timestamp, and PatternHandler resets the grid on messages 1 and 2. Back must be pressed
 * twice within three seconds to exit.
 */
package com.welvibex.b52.userclient.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pgmnexus)
public class PGMNexusActivity extends BaseActivity {
    @ViewById(R.id.id_gestureLockViewGroup)
    GestureLockViewGroup gestureLockView;
    @ViewById(R.id.layout)
    Button resendButton;
    @ViewById(R.id.text)
    TextView hintText;
    @ViewById(R.id.forget_hand_passed)
    TextView forgetHandPasswordText;
    String phoneKey;
    List<Integer> pattern = new ArrayList<>();
    String savedPassword = "";
    /**
     * From the second resume on, message 1 resets the grid each time the screen returns; the first
     * display is left alone.
     */
    private int resumeCount = 0;

    Handler handler = new PatternHandler(this);
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // A press more than 3000 ms after the last one only shows the hint and rearms. For
            // example, presses at 10,000 and 12,500 ms exit, while 10,000 and 13,500 ms just
            // rearm.
            if (currentTime - lastBackPressTime > 3000) {
                Toast.makeText(PGMNexusActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                App.getInstance().exitApp();
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount>1){
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
        int remainingSeconds = 0;
        String key = this.phoneKey;
        // remaining lock time is stored per key as an end timestamp
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences("count_down", MODE_PRIVATE);
            long endTime = sharedPreferences.getLong(key, 0L);
            // 0 is the default for an absent key and means no lockout. A past timestamp makes lost
            // zero or negative, so the count stays 0.
            if (endTime != 0L) {
                long lost = endTime - System.currentTimeMillis();
                if (lost > 0) {
                    // Truncated, so 29,700 ms gives 29; under 1000 ms gives 0 and no timer starts.
                    remainingSeconds = (int) (lost / 1000);
                }
            }
        }
        this.remainingSeconds = remainingSeconds;

        if (remainingSeconds > 0) {
            startCountDown(remainingSeconds);
        } else {
            hintText.setText("");
        }
    }

    void startCountDown(int remainingSeconds) {
        // Seconds become milliseconds; each call creates and starts its own timer.
        LockoutCountDownTimer timer = new LockoutCountDownTimer(this, remainingSeconds * 1000);
        timer.start();
    }

    private int remainingSeconds;
}
