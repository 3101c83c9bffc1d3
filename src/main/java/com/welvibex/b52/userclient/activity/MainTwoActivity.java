/*
 * Main menu screen with three entries that open the replenishment, message and setting screens.
 * The back key shows a hint on the first press and exits the app only if pressed again within
 * three seconds.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.utils.UpdateChecker;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main_two)
public class MainTwoActivity extends BaseActivity {

    @Bean
    UpdateChecker updateChecker;

    @ViewById(R.id.message_num)
    TextView messageNumView;

    /**
     * Chooses the screen to open from the clicked view's id; an id outside the three listed does
     * nothing.
     */
    @Click({R.id.replenishment, R.id.message, R.id.setting})
    final void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.replenishment:
                startActivity(new Intent(this, ReplenishmentActivity_.class));
                break;
            case R.id.message:
                startActivity(new Intent(this, MessageActivity_.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity_.class));
                break;
        }
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 ignores the auto-repeat events of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long timestamp = System.currentTimeMillis();
            // Presses 2000 ms apart exit the app; presses 3500 ms apart show the hint again and
            // start a new window.
            if (timestamp - lastBackPressTime > 3 * 1000) {
                ToastUtils.show("再按一次退出程序");
                lastBackPressTime = timestamp;
            } else {
                App.getInstance().exitApp();
            }
        }
        // False is returned for every key, back included, so the event is never reported as
        // handled here.
        return false;
    }

}
