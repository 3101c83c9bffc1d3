/*
 * Wraps MainTwoActivity, setting its error handler, update checker and REST client before the
 * parent onCreate and the main screen's layout after it. Setting the layout runs onViewChanged.
 * There the message count view is kept, and the replenishment, message and setting entries get
 * their own click listeners. An update check starts only when a role is stored. Nothing here runs
 * in the background or posts to the UI thread.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.AndroidUpdateChecker;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTwoActivity_ extends MainTwoActivity implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap around super.onCreate makes the registration on the next line reach
        // viewChangedNotifier_. The old notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        // The checker is created in every onCreate but used only when a role is stored.
        updateChecker = AndroidUpdateChecker.create(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_main_two);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // On SDK levels below 5, the first back press is routed to onBackPressed; the key still
        // goes to the parent.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // messageNumView is the only view kept in a field. The other three views are looked up
        // just to attach listeners and are skipped when missing.
        messageNumView = (TextView)hasViews.findViewById(R.id.message_num);
        View view_replenishment = hasViews.findViewById(R.id.replenishment);
        if (view_replenishment!= null) {
            view_replenishment.setOnClickListener(new MainTwoReplenishmentClickListener(this));
        }
        View view_message = hasViews.findViewById(R.id.message);
        if (view_message!= null) {
            view_message.setOnClickListener(new MainTwoMessageClickListener(this));
        }
        View view_setting = hasViews.findViewById(R.id.setting);
        if (view_setting!= null) {
            view_setting.setOnClickListener(new MainTwoSettingClickListener(this));
        }
        this.bindErrorHandler();
        // The role is read from the "local" preferences. When it is absent or empty, no update
        // check runs.
        String role = getSharedPreferences("local", MODE_PRIVATE).getString("role", null);
        if (!TextUtils.isEmpty(role)) {
            updateChecker.checkUpdate();
        }
    }

}
