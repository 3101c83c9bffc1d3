/*
 * Wraps LoginActivity so that its views and click listeners are bound once the login layout is
 * set, and so that network calls run off the main thread. onCreate puts this class's view notifier
 * in place, assigns the error handler, update checker and REST client, and then runs the parent
 * onCreate. It then sets the layout, which calls onViewChanged. login and fetchUserInfo run the
 * parent's versions on BackgroundExecutor, and showLoginResult and showUserInfo post the parent's
 * handlers to the main looper, so results reach the parent on the UI thread.
 */
package com.welvibex.b52.userclient.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UserInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.AndroidUpdateChecker;
import com.welvibex.b52.userclient.widget.ClearEditText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {


    /**
     * Holds the listeners registered while this activity's onCreate runs, and calls them each time
     * the content view is set.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from background tasks run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before the parent onCreate, so any registration made
        // during it lands on viewChangedNotifier_. The previous notifier is restored once the
        // parent returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are assigned before super.onCreate, so the parent can already use them in
        // its own onCreate.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        updateChecker = AndroidUpdateChecker.create(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView below and so runs
        // onViewChanged.
        setContentView(R.layout.activity_login);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant calls onViewChanged again, so the view fields, listeners
        // and bindErrorHandler are redone whenever the content changes.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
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
        // Before SDK level 5, the first press of the back key (repeat count 0) is routed to
        // onBackPressed by hand. The event goes on to the parent either way.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, so listeners are attached only to
        // views that were found.
        forgetPwdView = (TextView)hasViews.findViewById(R.id.tv_forgetPwd);
        passwordEdit = (ClearEditText)hasViews.findViewById(R.id.et_pwd);
        loginButton = (TextView)hasViews.findViewById(R.id.btn_login);
        usernameEdit = (ClearEditText)hasViews.findViewById(R.id.et_username);
        if (forgetPwdView!= null) {
            forgetPwdView.setOnClickListener(new LoginForgetPasswordClickListener(this));
        }
        if (loginButton!= null) {
            loginButton.setOnClickListener(new LoginClickListener(this));
        }
        bindErrorHandler();
        instance = this;
        // A non-empty role stored in the "local" preferences leads to role-based navigation at
        // once, and then neither the update check nor the user-info fetch runs.
        prefs = getSharedPreferences("local", MODE_PRIVATE);
        role = prefs.getString("role", null);
        if (!TextUtils.isEmpty(this.role)) {
            super.navigateByRole(this.role);
        } else {
            updateChecker.checkUpdate();
            // The dialog is only built here and not shown. It is stored in the field for the
            // parent to use.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle("提示");
            this.progressDialog.setMessage("正在登录中.....");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // The fetch is skipped only when the intent carries back_login equal to 256. An intent
            // without that extra reads as 0, so the fetch still runs.
            if (this.getIntent().getIntExtra("back_login", 0)!= 256) {
                fetchUserInfo();
            }
        }
    }

    @Override
    public final void showUserInfo(final RestBean<UserInfo> restResult) {
        // Called from a background task; the parent's showUserInfo runs later on the main thread.
        handler_.post(new LoginActivity_.LoginUserInfoRunnable(restResult));
    }

    @Override
    public final void showLoginResult(final RestBean<UserInfo> restResult) {
        handler_.post(new LoginActivity_.LoginResultRunnable(restResult));
    }

    @Override
    public final void login() {
        // Runs the parent's login on a BackgroundExecutor thread, so this call returns at once and
        // the result comes back through showLoginResult.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    LoginActivity_.super.login();
                }

            }
            ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public final void fetchUserInfo() {
        // Same pattern as login: the parent's fetchUserInfo runs in the background, and its result
        // comes back through showUserInfo.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    LoginActivity_.super.fetchUserInfo();
                }
            }
            ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Carries one login result to the main thread and hands it to the parent's showLoginResult
     * there.
     */
    private class LoginResultRunnable
        implements Runnable
    {

        private RestBean<UserInfo> restResult;

        LoginResultRunnable(RestBean<UserInfo> restResult) {
            this.restResult = restResult;
        }

        public void run() {
            LoginActivity_.super.showLoginResult(restResult);
        }
    }

    /**
     * Carries one user-info result to the main thread for the parent's showUserInfo.
     */
    private class LoginUserInfoRunnable
        implements Runnable
    {

        private RestBean<UserInfo> restResult;

        LoginUserInfoRunnable(RestBean<UserInfo> restResult) {
            this.restResult = restResult;
        }

        public void run() {
            LoginActivity_.super.showUserInfo(restResult);
        }
    }

}
