/*
 * The password-reset screen, with fields for phone, verification code and the new password entered
 * twice, plus an eye icon. It wires back, confirm, get-code and eye clicks and ties a
 * VerifyCountdown to the get-code button. requestVerifyCode and resetPassword are queued on
 * BackgroundExecutor, and their results are posted to the main-thread handler. The notifier
 * current during super.onCreate makes each setContentView call onViewChanged. The static callSuper
 * methods let package code reach the hidden base versions.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.VerifyCountdown;
import com.welvibex.b52.userclient.widget.ClearEditText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordActivity_
    extends ForgetPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper; both result methods post to it so their view work runs on the UI
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the helper runnables reach the base implementations.
    static void callSuperResetPassword(ForgetPasswordActivity_ activity) {
        activity.superResetPassword();
    }

    static void callSuperShowResetResult(ForgetPasswordActivity_ activity, RestBean restBean) {
        activity.superShowResetResult(restBean);
    }

    static void callSuperRequestVerifyCode(ForgetPasswordActivity_ activity) {
        activity.superRequestVerifyCode();
    }

    static void callSuperShowVerifyCodeResult(ForgetPasswordActivity_ activity, RestBean restBean) {
        activity.superShowVerifyCodeResult(restBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap notifiers only for super.onCreate; restErrorHandler and restClient are set first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so both are ready when onViewChanged later links them.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies the local notifier, so views are bound and listeners
        // attached here.
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Below SDK level 5, only the first back press goes to onBackPressed; every key still
        // reaches super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.getCodeButton = ((TextView) hasViews.findViewById(R.id.get_verify_code));
        this.newPassEdit = ((ClearEditText) hasViews.findViewById(R.id.et_newpass));
        this.phoneEdit = ((ClearEditText) hasViews.findViewById(R.id.et_tel));
        this.newPassAgainEdit = ((ClearEditText) hasViews.findViewById(R.id.et_newpass_again));
        this.backButton = ((TextView) hasViews.findViewById(R.id.btn_back));
        this.captchaEdit = ((ClearEditText) hasViews.findViewById(R.id.et_authcode));
        this.eyeIcon = ((ImageView) hasViews.findViewById(R.id.eye));
        if (backButton!= null) {
            backButton.setOnClickListener(new ForgetPasswordClickListener(this  ));
        }
        View view_tv_confirm = hasViews.findViewById(R.id.tv_confirm);
        if (view_tv_confirm!= null) {
            view_tv_confirm.setOnClickListener(new ForgetPasswordConfirmClickListener(this  ));
        }
        // Null checks skip listeners for views the layout lacks; the same getCodeButton is then
        // handed to the countdown.
        if (getCodeButton!= null) {
            getCodeButton.setOnClickListener(new ForgetPasswordVerifyCodeClickListener(this  ));
        }
        if (eyeIcon!= null) {
            eyeIcon.setOnClickListener(new ForgetPasswordEyeClickListener(this  ));
        }
        bindErrorHandler();
        // The countdown gets the get-code button, which it is built to drive.
        countDownTimer = new VerifyCountdown(this,getCodeButton);
        // restErrorHandler was set in onCreate before the views were bound, so it exists when
        // attached here.
        restClient.setRestErrorHandler(restErrorHandler);
        // Opens the "local" preferences file in private mode, readable only by this app.
        this.prefs = getSharedPreferences("local", MODE_PRIVATE);
    }

    @Override
    public void showResetResult(final RestBean restBean) {
        // Posts the reset result so it is handled on the main thread.
        handler_.post(new ForgetPasswordResultRunnable(this, restBean));
    }

    @Override
    public void showVerifyCodeResult(final RestBean restBean) {
        // Verification-code results are likewise posted to the UI thread.
        handler_.post(new ForgetPasswordVerifyCodeRunnable(this, restBean));
    }

    @Override
    public void resetPassword() {
        // Returns at once; the reset request runs later on BackgroundExecutor.
        BackgroundExecutor.execute(new ForgetPasswordTask(this, "", ""));
    }

    @Override
    public void requestVerifyCode() {
        // Queued on BackgroundExecutor, so the code request never runs on the UI thread.
        BackgroundExecutor.execute(new ForgetPasswordVerifyCodeTask(this, "", ""));
    }

    private void superResetPassword() {
        // Calls the base version directly; calling resetPassword would just queue another task.
        super.resetPassword();
    }

    private void superShowResetResult(RestBean restBean) {
        super.showResetResult(restBean);
    }

    private void superRequestVerifyCode() {
        super.requestVerifyCode();
    }

    private void superShowVerifyCodeResult(RestBean restBean) {
        super.showVerifyCodeResult(restBean);
    }

}
