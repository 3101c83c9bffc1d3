/*
 * Confirmation screen shown after a password change. Back only closes it. Confirm removes the
 * cached role, clears the cookie preferences and opens the login screen with back_login set to
 * 256.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modify_success)
public class ModifySuccessActivity extends BaseActivity {
    @ViewById(R.id.btn_back)
    TextView backButton;

    @Click({R.id.btn_back, R.id.confirm})
    final void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                //清除缓存的权限
                SharedPreferences preferences = getSharedPreferences("local", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Putting null is the same as removing the role key. commit writes synchronously,
                // so the role is gone before the login screen starts.
                editor.putString("role", null).commit();
                SharedPreferences sharedPreferences = getSharedPreferences("cookie", MODE_PRIVATE);
                // apply writes to disk later, but the in-memory preferences are cleared at once,
                // so reads in this process already see them empty.
                sharedPreferences.edit().clear().apply();
                Intent intent = new Intent(this, LoginActivity_.class);
                intent.putExtra("back_login", 256);
                this.startActivity(intent);
                break;
        }
    }
}
