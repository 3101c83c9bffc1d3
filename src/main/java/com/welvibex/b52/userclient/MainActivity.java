/*
 * Home screen that opens one of four screens from its menu buttons, and exits the app when Back is
 * pressed twice within three seconds. Clicks reach onMainMenuClick through listeners that
 * MainActivity_ attaches to the menu views.
 */
package com.welvibex.b52.userclient;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.activity.MessageActivity_;
import com.welvibex.b52.userclient.activity.ReplenishmentActivity_;
import com.welvibex.b52.userclient.activity.SellerMainActivity_;
import com.welvibex.b52.userclient.activity.SettingActivity_;
import com.welvibex.b52.userclient.utils.UpdateChecker;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @ViewById(R.id.message_num)
    TextView messageNumView;
	/**
	 * Assigned in MainActivity_.onCreate. checkUpdate is called there only when a role is stored.
	 */
	@Bean
	UpdateChecker updateChecker;


    /**
     * 两次点击退出时的时间
     */
    private long lastBackPressTime = 0;

    @Click({R.id.replenishment, R.id.message, R.id.setting, R.id.merchant})
    final void onMainMenuClick(View view) {
        // Maps each clicked view id to the activity it starts. An id not listed does nothing.
        switch (view.getId()) {
            case R.id.replenishment:
                startActivity(new Intent(this, ReplenishmentActivity_.class));
                break;
            case R.id.message:
                Intent intent = new Intent(this, MessageActivity_.class);
                startActivity(intent);
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity_.class));
                break;
            case R.id.merchant:
                startActivity(new Intent(this, SellerMainActivity_.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            long now = System.currentTimeMillis();
            // lastBackPressTime starts at zero, so the first press always shows the hint. For
            // example, presses at 10000 and 12500 ms differ by 2500, so the second one exits; a
            // gap of 3001 ms only shows the hint again and restarts the window.
            if (now - lastBackPressTime > 3000) { // Over 3s
                showToast("再按一次退出程序");
                lastBackPressTime = now;
            } else {
                App.getInstance().exitApp();
            }
        }
        // Returning false reports every key, Back included, as not handled.
        return false;
    }
}
