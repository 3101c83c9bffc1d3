/*
 * Adds wiring for the settings screen on top of SettingActivity. onCreate injects the error
 * handler and REST client, then sets the layout, which fires onViewChanged. That method binds the
 * phone-number view and gives each entry found in the layout its own click listener. logout runs
 * its superclass work on a background thread, and onLogoutResult posts its superclass work to the
 * main thread.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Build;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
        extends SettingActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so the logout result is handled on the UI thread whichever thread
     * delivers it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Listeners registered during super.onCreate attach to this activity's notifier. The
        // earlier notifier is restored before the layout is set, and setting the layout fires
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 (ECLAIR), the first, non-repeated Back press is sent to onBackPressed here;
        // the key still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        phoneNumberView = (TextView) hasViews.findViewById(R.id.phone_number);
        // Each settings row and its arrow icon get separate listener classes, for example
        // modify_password and iv_modify. The null checks skip any id missing from the layout.
        View view_btn_back = hasViews.findViewById(R.id.btn_back);
        if (view_btn_back != null) {
            view_btn_back.setOnClickListener(new SettingBackClickListener(this));
        }
        View view_modify_password = hasViews.findViewById(R.id.modify_password);
        if (view_modify_password != null) {
            view_modify_password.setOnClickListener(new SettingModifyPasswordClickListener(this));
        }
        View view_feedback = hasViews.findViewById(R.id.feedback);
        if (view_feedback != null) {
            view_feedback.setOnClickListener(new SettingFeedbackClickListener(this));
        }
        View view_about = hasViews.findViewById(R.id.about);
        if (view_about != null) {
            view_about.setOnClickListener(new SettingAboutClickListener(this));
        }
        View view_iv_modify = hasViews.findViewById(R.id.iv_modify);
        if (view_iv_modify != null) {
            view_iv_modify.setOnClickListener(new SettingModifyPasswordArrowClickListener(this));
        }
        View view_iv_feed = hasViews.findViewById(R.id.iv_feed);
        if (view_iv_feed != null) {
            view_iv_feed.setOnClickListener(new SettingFeedbackArrowClickListener(this));
        }
        View view_iv_aboutus = hasViews.findViewById(R.id.iv_aboutus);
        if (view_iv_aboutus != null) {
            view_iv_aboutus.setOnClickListener(new SettingAboutArrowClickListener(this));
        }
        View view_log_out = hasViews.findViewById(R.id.log_out);
        if (view_log_out != null) {
            view_log_out.setOnClickListener(new SettingLogOutClickListener(this));
        }
        // The phone-number view, bound above, also takes clicks when the layout contains it.
        if (phoneNumberView != null) {
            phoneNumberView.setOnClickListener(new SettingPhoneNumberClickListener(this));
        }
        // The error handler is bound only after every view and listener is in place.
        bindErrorHandler();
    }

    @Override
    public final void onLogoutResult(final RestBean data) {
        // Returns at once; the superclass handling of the result runs later on the main looper, so
        // the background logout may call this.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.onLogoutResult(data);
            }
        });
    }

    @Override
    public final void logout() {
        // The superclass logout runs on a BackgroundExecutor thread with no delay, so the caller
        // returns before any of its work is done. A throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            SettingActivity_.super.logout();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }
}
