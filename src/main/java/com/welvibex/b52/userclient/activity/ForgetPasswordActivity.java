/*
 * Password-reset screen. onViewClicked checks the input on the UI thread and starts one of two
 * background requests, resetPassword or requestVerifyCode. Each sends a form through restClient
 * and hands the RestBean to a @UiThread method that shows the outcome. Both background methods
 * read the fields again when they run, so the text present at that moment is what gets sent. A
 * successful reset opens ModifySuccessActivity_, and a successful code request starts
 * countDownTimer.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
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

@EActivity(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewById(R.id.btn_back)
    TextView backButton;
    @ViewById(R.id.et_tel)
    ClearEditText phoneEdit;
    @ViewById(R.id.et_newpass)
    ClearEditText newPassEdit;
    @ViewById(R.id.et_authcode)
    ClearEditText captchaEdit;
    @ViewById(R.id.get_verify_code)
    TextView getCodeButton;
    @ViewById(R.id.et_newpass_again)
    ClearEditText newPassAgainEdit;
    @ViewById(R.id.eye)
    ImageView eyeIcon;
    SharedPreferences prefs;
    /**
     * Selects which transformation the eye toggle applies next. Because it starts at true, the
     * first tap masks the new password.
     */
    private boolean passwordVisible=true;
    VerifyCountdown countDownTimer=null;

    @Click({R.id.btn_back,R.id.tv_confirm,R.id.get_verify_code,R.id.eye})
    final void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_confirm:
                String phoneNumber=phoneEdit.getText().toString();
                String password=newPassEdit.getText().toString();
                String passwordConfirm=newPassAgainEdit.getText().toString();
                String captcha=captchaEdit.getText().toString();
                // Checks run in a fixed order, and only the first failure is toasted: empty
                // trimmed phone, new password under 6, confirmation under 6, mismatch, no network,
                // empty trimmed code. For example, abc and abcdef stop at the length check before
                // the mismatch is compared.
                if (TextUtils.isEmpty(phoneNumber.trim())){
                    ToastUtils.show("手机号不能为空");
                }else if(password.length()<6){
                    ToastUtils.show("密码应不少于6位");
                } else if(passwordConfirm.length()<6){
                    ToastUtils.show("密码应不少于6位");
                } else if(!password.equals(passwordConfirm)) {
                    ToastUtils.show("两次输入的密码不一致");
                }else if (!NetworkUtils.isNetworkAvailable(this)){
                    ToastUtils.show("当前网络不可用");
                }else if (TextUtils.isEmpty(captcha.trim())){
                    ToastUtils.show("验证码不能为空");
                }else{
                    resetPassword();
                }
                break;
            case R.id.get_verify_code:
                // Requesting a code needs only a non-empty phone; the password fields are not
                // checked here.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                    ToastUtils.show("手机号不能为空");
                }else {
                    requestVerifyCode();
                }
                break;
            case R.id.eye:
                // When the flag is true, PasswordTransformationMethod masks the text; otherwise
                // HideReturnsTransformationMethod shows it in clear. The flag then flips, so the
                // next tap reverses the effect.
                if (passwordVisible==true){
                    newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passwordVisible=!passwordVisible;
                break;
            default:break;
        }
    }

    @Background
    void resetPassword(){
        // newPassAgainEdit is not sent; its match with the new password is checked only in
        // onViewClicked.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("phone", phoneEdit.getText().toString());
        params.add("newPass", newPassEdit.getText().toString());
        params.add("captcha", captchaEdit.getText().toString());
        RestBean user = restClient.forgetPassword(params);
        showResetResult(user);
    }

    @UiThread
    void showResetResult(RestBean resetInfo){
        // A null bean shows modify_fail, and any code other than C_000 shows the server's msg.
        if (resetInfo!=null){
            if ("C_000".equals(resetInfo.getCode())){
                startActivity(new Intent(ForgetPasswordActivity.this,ModifySuccessActivity_.class));
            }else{
                ToastUtils.show(resetInfo.getMsg());
            }
        }else{
            ToastUtils.show(getResources().getString(R.string.modify_fail));
        }
    }

    @Background
    void requestVerifyCode(){
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("phone", phoneEdit.getText().toString());
        // Type 1 goes with the phone, the same fixed value the feedback form sends.
        params.add("type", "1");
        RestBean user = restClient.requestCaptcha(params);
        showVerifyCodeResult(user);
    }

    @UiThread
    void showVerifyCodeResult(RestBean vCodeInfo){
        if (vCodeInfo!=null){
            if ("C_000".equals(vCodeInfo.getCode())){
                // On C_000 the countdown starts only when data is non-null; C_000 with null data
                // shows nothing.
                if (vCodeInfo.getData()!=null){
                    //获取验证码成功
                    countDownTimer.start();
                }
            }else{
                ToastUtils.show(vCodeInfo.getMsg());
            }
        }else{
            ToastUtils.show(getResources().getString(R.string.get_verify_fail));
        }
    }
}
