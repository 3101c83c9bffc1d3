/*
 * Sign-in screen. onViewClicked checks the input, locks the login button, shows progressDialog and
 * saves the name. login then calls signIn on a background thread, and showLoginResult restores the
 * button on the UI thread. On C_000 with user data, navigateByRole stores the role, opens the
 * matching screen and finishes this activity. fetchUserInfo and showUserInfo follow the same path
 * through restClient.refresh.
 */
package com.welvibex.b52.userclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UserInfo;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.NetworkUtils;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.utils.UpdateChecker;
import com.welvibex.b52.userclient.widget.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    public LoginActivity instance = null;
    @Bean
    UpdateChecker updateChecker;
    @ViewById
    ClearEditText usernameEdit;
    @ViewById
    ClearEditText passwordEdit;
    @ViewById
    TextView forgetPwdView,loginButton;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    String role;
    ProgressDialog progressDialog;

    /**
     * The pattern is anchored at both ends, so the whole trimmed username must be 11 characters.
     * For example, 15012345678 matches, while 15412345678 fails because 15 may not be followed by
     * 4.
     */
    Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
    Matcher phoneMatcher;

    /**
     * Holds the time in milliseconds of the back press that showed the exit toast. Starting at 0
     * means the first press always falls outside the 3000 ms window.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The name saved at the last login attempt prefills the field, and the empty default
        // leaves the field as it is.
        String username=prefs.getString("name","");
        if(!"".equals(username)){
            usernameEdit.setText(username);
        }
        // A progress dialog still showing from an earlier attempt is closed when the screen
        // resumes.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        usernameEdit.setSelection(usernameEdit.getText().length());
    }

    @Click({R.id.btn_login,R.id.tv_forgetPwd})
    final void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btn_login:
                String username=usernameEdit.getText().toString();
                String pwd=passwordEdit.getText().toString();
                phoneMatcher = phonePattern.matcher(username.trim());
                // Checks stop at the first failure: empty trimmed username, then a password under
                // 6 characters, then no network. The request starts only when all three pass.
                if (TextUtils.isEmpty(username.trim())){
                    ToastUtils.show("用户名不能为空");
                }else if (pwd.length()<6){
                    ToastUtils.show("密码应不少于6位");
                } else if(!NetworkUtils.isNetworkAvailable(LoginActivity.this)){
                    ToastUtils.show("当前网络不可用");
                }else{
                    // The button is disabled before the request so a second tap cannot start
                    // another login; showLoginResult enables it again.
                    loginButton.setEnabled(false);
                    loginButton.setClickable(false);
                    loginButton.setTextColor(Color.WHITE);
                    loginButton.setBackgroundResource(R.drawable.round_corner_clicked);
                    progressDialog.show();
                    // commit writes the name and hasLogined synchronously before the request, so
                    // both are stored even if the login then fails.
                    prefsEditor=prefs.edit();
                    prefsEditor.putBoolean("hasLogined", true);
                    prefsEditor.putString("name", username);
                    prefsEditor.commit();
                    login();
                }
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity_.class));
                break;
            default:break;
        }
    }

    @Background
    void login() {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("name", usernameEdit.getText().toString());
        params.add("pass", passwordEdit.getText().toString());
        RestBean<UserInfo> user = restClient.signIn(params);
        showLoginResult(user);
    }

    @UiThread
    void showLoginResult(RestBean<UserInfo> loginResBean) {
        // These steps run before the response is inspected, so success, error and null all clear
        // the password and restore the button.
        passwordEdit.setText("");
        loginButton.setEnabled(true);
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.round_corner);
        progressDialog.dismiss();
        if (loginResBean != null) {
            if ("C_000".equals(loginResBean.getCode())) {
                UserInfo userInfo = loginResBean.getData();
                // C_000 with null data keeps the user on this screen and shows no toast.
                if (userInfo != null) {
                    role=loginResBean.getData().getRole();
                    navigateByRole(loginResBean.getData().getRole());
                }
            } else {
                ToastUtils.show(loginResBean.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }
    }

    @Background
    void fetchUserInfo(){
        RestBean<UserInfo> info=restClient.refresh();
        showUserInfo(info);
    }

    @UiThread
    void showUserInfo(RestBean<UserInfo> info){
        if (info != null) {
            if ("C_000".equals(info.getCode())) {
                UserInfo userInfo = info.getData();
                if (userInfo != null) {
                    navigateByRole(info.getData().getRole());
                }
            } else {
                ToastUtils.show(info.getMsg());
            }
        }
    }

    final void navigateByRole(String role){
        prefs.edit().putString("role", role).apply();
        // Roles are matched exactly: PLACE, REPAIR, or the combined role in either order. Any
        // other value, null included, opens no screen.
        if ("PLACE".equals(role)){
            startActivity(new Intent(LoginActivity.this, SellerMainActivity_.class));
        }else if("REPAIR".equals(role)){
            startActivity(new Intent(LoginActivity.this,MainTwoActivity_.class));
        }else if("PLACE&REPAIR".equals(role)||"REPAIR&PLACE".equals(role)){
            // For the combined role, an empty or missing local preference opens
            // DiaLogIsSetGestures_; otherwise MainActivity_ opens.
            startActivity(new Intent(LoginActivity.this, "".equals(prefs.getString("local", ""))
                    ? DiaLogIsSetGestures_.class : MainActivity_.class));
        }
        // This runs even when no role matched, so an unknown role closes the login screen without
        // opening another.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; repeats from a held key have a
        // repeatCount above 0 and are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // Two presses within 3000 ms exit the app. For example, presses at 10000 and 12500 ms
            // exit, while presses at 10000 and 13500 ms show the toast again and restart the
            // window from 13500.
            if (currentTime - this.lastBackPressTime > 3000L) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = currentTime;
            } else {
                App.getInstance().exitApp();
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
