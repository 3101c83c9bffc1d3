/*
 * Wraps ModifyPassWordActivity for the password-change screen. onCreate assigns the error handler
 * and REST client, runs the parent onCreate while this class's notifier is current, and then sets
 * the reset-password layout, which calls onViewChanged. The two requests, password change and
 * verify code, each run the parent's method on a BackgroundExecutor thread. Their results come
 * back through showModifyResult and showVerifyCodeResult, which use handler_ and one small
 * runnable per result type to reach the parent on the main thread. onViewChanged also sets up the
 * countdown, the REST client's error handler and the preferences that the parent's methods rely
 * on.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Extends ModifyPassWordActivity and uses its layout. Binds views and clicks, runs the
 * password and verify-code requests in the background and posts their results to the main thread.
 */
public final class ModifyPassWordActivity_ extends ModifyPassWordActivity implements HasViews, OnViewChangedListener {


    /**
     * Holds the onViewChanged registration made in onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler shared by both result paths.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap around super.onCreate routes the registration on the next line to
        // viewChangedNotifier_; the old notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_reset_login_password);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back press is routed to onBackPressed, and the parent
        // still handles the key.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        backButton = (TextView)hasViews.findViewById(R.id.btn_back);
        // nextButton comes from go_next, while the confirm listener below is attached to the view
        // with id tv_confirm.
        nextButton = (TextView)hasViews.findViewById(R.id.go_next);
        getVerifyCodeButton = (TextView)hasViews.findViewById(R.id.get_verify_code);
        oldPassEdit = (ClearEditText)hasViews.findViewById(R.id.oldPass);
        forgetPasswordView = (TextView)hasViews.findViewById(R.id.forget_password);
        newPassEdit = (ClearEditText)hasViews.findViewById(R.id.newPass);
        verifyCodeEdit = (ClearEditText)hasViews.findViewById(R.id.verify_code);
        if (backButton!= null) {
            backButton.setOnClickListener(new ModifyPasswordBackClickListener(this));
        }
        if (forgetPasswordView!= null) {
            forgetPasswordView.setOnClickListener(new ModifyPasswordForgetClickListener(this));
        }
        View view_go_next = hasViews.findViewById(R.id.tv_confirm);
        if (view_go_next!= null) {
            view_go_next.setOnClickListener(new ModifyPasswordConfirmClickListener(this));
        }
        if (getVerifyCodeButton!= null) {
            getVerifyCodeButton.setOnClickListener(new ModifyPasswordVerifyCodeClickListener(this));
        }
        // The error handler is bound before the countdown and the preferences are set up.
        this.bindErrorHandler();
        // The countdown is given the verify-code button it acts on; if that id is missing, it
        // receives null.
        this.verifyCountdown = new VerifyCountdown(this, getVerifyCodeButton);
        // Gives the REST client the handler assigned in onCreate, so request errors from this
        // screen go to that handler.
        this.restClient.setRestErrorHandler(restErrorHandler);
        // Uses the same "local" preferences file that the login and main screens read.
        this.preferences = getSharedPreferences("local", MODE_PRIVATE);
    }

    @Override
    public final void showModifyResult(final RestBean restResult) {
        // Posts the password-change result so that the parent's showModifyResult runs on the UI
        // thread.
        handler_.post(new ModifyPassWordActivity_.ModifyPasswordRunnable(restResult));
    }

    @Override
    public final void showVerifyCodeResult(final RestBean restResult) {
        // Posts the verify-code result to the main thread for the parent's showVerifyCodeResult.
        handler_.post(new ModifyPassWordActivity_.VerifyRunnable(restResult));
    }

    @Override
    public final void requestPasswordChange() {
        // Runs the parent's password-change request in the background; the call returns at once.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    ModifyPassWordActivity_.super.requestPasswordChange();
                }
            }
            ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public final void requestVerifyCode() {
        // Runs the parent's verify-code request in the background; its result returns through
        // showVerifyCodeResult.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    ModifyPassWordActivity_.super.requestVerifyCode();
                }

            }
            ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Delivers one verify-code result to the parent on the main thread.
     */
    private class VerifyRunnable
        implements Runnable
    {

        private RestBean restResult;

        VerifyRunnable(RestBean restResult) {
            this.restResult = restResult;
        }

        public void run() {
            ModifyPassWordActivity_.super.showVerifyCodeResult(restResult);
        }
    }

    /**
     * Delivers one password-change result to the parent on the main thread.
     */
    private class ModifyPasswordRunnable
        implements Runnable
    {

        private RestBean restResult;

        ModifyPasswordRunnable(RestBean restResult) {
            this.restResult = restResult;
        }

        public void run() {
            ModifyPassWordActivity_.super.showModifyResult(restResult);
        }
    }

}
