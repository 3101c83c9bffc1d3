/*
 * Settings screen for the seller. It opens the password, feedback and about screens, offers a
 * dialog to call customer service, and logs the user out. Logout closes the other activities and
 * clears the stored role right away. It then calls the server in the background and opens the
 * login screen only when the server returns "C_000".
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewById
    TextView phoneNumberView;
    /**
     * Each destination has two ids, a text item and its icon, and both open the same screen.
     */
    @Click({R.id.btn_back, R.id.modify_password, R.id.iv_modify, R.id.feedback, R.id.iv_feed, R.id.about, R.id.iv_aboutus, R.id.phone_number, R.id.log_out})
    final void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.modify_password:
                startActivity(new Intent(this, ModifyPassWordActivity_.class));
                break;
            case R.id.iv_modify:
                startActivity(new Intent(this, ModifyPassWordActivity_.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity_.class));
                break;
            case R.id.iv_feed:
                startActivity(new Intent(this, FeedbackActivity_.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity_.class));
                break;
            case R.id.iv_aboutus:
                startActivity(new Intent(this, AboutActivity_.class));
                break;
            case R.id.phone_number:
                // The number is read from the view when the item is clicked and is shown as the
                // dialog message; CallDialogListener receives the same string to dial.
                final String phoneNumber = this.phoneNumberView.getText().toString();
                new AlertDialog.Builder(this).setTitle("客服电话").setMessage(phoneNumber)
                        .setPositiveButton("拨打", new CallDialogListener(this, phoneNumber))
                        .setNegativeButton("取消", new CancelDialogListener(this)).show();
                break;
            case R.id.log_out:
                // The local role is removed before the server call is made, so it is cleared even
                // if the request fails; putting null removes the key from the "local" file.
                App.getInstance().finishActivitiesExcept(this);
                // Same "local" preferences file in which the gesture password is stored under the
                // key "local"; only the "role" entry is touched here.
                getSharedPreferences("local", MODE_PRIVATE).edit().putString("role", null).apply();
                logout();
                break;
        }
    }

    @Background
    void logout() {
        // Runs off the UI thread; the result, which may be null, goes to onLogoutResult.
        RestBean result = this.restClient.logout();
        this.onLogoutResult(result);
    }

    @UiThread
    void onLogoutResult(RestBean result) {
        if (result != null) {
            // Only a successful logout opens the login screen, with back_login set to 256. A
            // failure shows the server message, a null result does nothing, and in both cases the
            // role stays cleared.
            if ("C_000".equals(result.getCode())) {
                Intent i = new Intent(this, LoginActivity_.class);
                i.putExtra("back_login", 256);
                startActivity(i);
            } else {
                ToastUtils.show(result.getMsg());
            }
        }
    }

}
