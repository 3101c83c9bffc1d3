/*
 * Lets a signed-in user change their password with a verification code. One click handler routes
 * every button: the code button starts a background captcha request, and the confirm button checks
 * the three fields locally before starting a background change request. Each background method
 * calls the REST client and passes the result to a UI-thread method. On code C_000 that method
 * opens the success screen or starts the resend countdown; otherwise it shows the server message
 * or a stock failure text.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.NetworkUtils;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.utils.VerifyCountdown;
import com.welvibex.b52.userclient.widget.ClearEditText;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_reset_login_password)
public class ModifyPassWordActivity extends BaseActivity {

    @ViewById(R.id.go_next)
    TextView nextButton;
    @ViewById(R.id.oldPass)
    ClearEditText oldPassEdit;
    @ViewById(R.id.newPass)
    ClearEditText newPassEdit;
    @ViewById(R.id.verify_code)
    ClearEditText verifyCodeEdit;
    @ViewById(R.id.get_verify_code)
    TextView getVerifyCodeButton;
    @ViewById(R.id.btn_back)
    TextView backButton;
    @ViewById(R.id.forget_password)
    TextView forgetPasswordView;

    /**
     * requestVerifyCode reads the phone number from this under key name, with an empty string as
     * fallback, so it has to be set before a code is requested.
     */
    SharedPreferences preferences;
    /**
     * showVerifyCodeResult calls start on this, so it has to hold an instance by the time a code
     * request succeeds.
     */
    VerifyCountdown verifyCountdown = null;

    /**
     * One handler serves all four ids; the switch picks the action, and any other id does nothing.
     */
    @Click({R.id.tv_confirm, R.id.get_verify_code, R.id.forget_password, R.id.btn_back})
    final void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.forget_password: {
                Intent forgetPasswordIntent = new Intent(this, ForgetPasswordActivity_.class);
                this.startActivity(forgetPasswordIntent);
                break;
            }
            case R.id.tv_confirm: {
                //判断oldPass和newPass

                String oldPass=oldPassEdit.getText().toString();
                String newPass=newPassEdit.getText().toString();
                String verifyCode=verifyCodeEdit.getText().toString();
                // Checks run in order and stop at the first failure with a toast. Return and break
                // both end the method, since nothing follows the switch. Length counts characters,
                // so 12345 fails and 123456 passes.
                if(oldPass.length()<6){
                    ToastUtils.show("密码应不少于6位");
                    return;
                }
                if(newPass.length()<6){
                    ToastUtils.show("新密码应不少于6位");
                    return;
                }
                // Only the code is trimmed, so a code made of spaces counts as empty. Passwords
                // are not trimmed, so six spaces pass the length checks.
                if (TextUtils.isEmpty(verifyCode.trim())) {
                    ToastUtils.show("验证码不能为空");
                    break;
                }
                // Reached only when both passwords are at least six characters long.
                if(oldPass.equals(newPass)){
                    ToastUtils.show("新密码不能和旧密码一致");
                    return;
                }
                // Network is checked last, so field errors are reported even when offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show("当前网络不可用");
                    break;
                }
                // The background method reads the three fields again rather than using these
                // locals.
                requestPasswordChange();
                break;
            }
        }
    }

    /**
     * Runs on the UI thread. A null result shows the submit_fail string, and any code other than
     * C_000 shows the server's own message.
     */
    @UiThread
    void showModifyResult(RestBean result) {
        if (result != null) {
            if ("C_000".equals(result.getCode())) {
                Intent intent = new Intent(this, ModifySuccessActivity_.class);
                this.startActivity(intent);
            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.submit_fail));

        }
    }

    /**
     * Blocking network call kept off the UI thread. It sends the fields as form pairs oldPass,
     * newPass and captcha, then calls showModifyResult, which switches back to the UI thread.
     */
    @Background
    void requestPasswordChange() {

        MultiValueMap<String, String> nameValuePairs = new LinkedMultiValueMap<String, String>();
        nameValuePairs.add("oldPass", oldPassEdit.getText().toString());
        nameValuePairs.add("newPass", newPassEdit.getText().toString());
        nameValuePairs.add("captcha", verifyCodeEdit.getText().toString());
        RestBean result = restClient.changePassword(nameValuePairs);
        showModifyResult(result);
    }

    @UiThread
    void showVerifyCodeResult(RestBean result) {

        if (result != null) {
            if ("C_000".equals(result.getCode())) {
                // With C_000 but null data nothing visible happens; no countdown and no toast.
                if (result.getData() != null) {
                    verifyCountdown.start();
                }

            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.get_verify_fail));
        }


    }

    /**
     * Sends the stored login name as phone plus a fixed type of 2, then passes the response,
     * possibly null, to showVerifyCodeResult.
     */
    @Background
    void requestVerifyCode() {

        MultiValueMap<String, String> nameValuePairs = new LinkedMultiValueMap<String, String>();
        nameValuePairs.add("phone", preferences.getString("name", ""));
        nameValuePairs.add("type", "2");
        RestBean result = restClient.requestCaptcha(nameValuePairs);
        showVerifyCodeResult(result);
    }

}
