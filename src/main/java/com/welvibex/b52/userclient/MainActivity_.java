/*
 * Subclass that wires MainActivity. onCreate assigns the error handler, update checker and REST
 * client, runs the base onCreate under its own view-change notifier, restores the previous
 * notifier, then sets the main layout. Setting the layout triggers onViewChanged. It finds the
 * message count view, attaches a forwarding listener to each of the four menu views, binds the
 * REST error handler, and checks for updates when a role is stored.
 */
package com.welvibex.b52.userclient;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.AndroidUpdateChecker;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered before the layout is set, so the setContentView call at the end of onCreate
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        updateChecker = AndroidUpdateChecker.create(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet setContentView still notifies
        // onViewChangedNotifier_, on which this activity registered above.
        setContentView(R.layout.activity_main);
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
        // On SDK below 5 a first Back press also calls onBackPressed. The key then reaches
        // MainActivity.onKeyDown for the double-press exit logic.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null and gets no listener.
        messageNumView = ((TextView) hasViews.findViewById(R.id.message_num));
        View view_replenishment = hasViews.findViewById(R.id.replenishment);
        if (view_replenishment!= null) {
            view_replenishment.setOnClickListener(new ReplenishmentClickListener(this));
        }
        View view_message = hasViews.findViewById(R.id.message);
        if (view_message!= null) {
            view_message.setOnClickListener(new MessageClickListener(this));
        }
        View view_setting = hasViews.findViewById(R.id.setting);
        if (view_setting!= null) {
            view_setting.setOnClickListener(new SettingClickListener(this));
        }
        View view_merchant = hasViews.findViewById(R.id.merchant);
        if (view_merchant!= null) {
            view_merchant.setOnClickListener(new MerchantClickListener(this));
        }
        // Runs after the listeners are attached. restClient and restErrorHandler were assigned in
        // onCreate.
        bindErrorHandler();
        // 如果role不为空检查更新
        SharedPreferences sharedPreferences = getSharedPreferences("local", MODE_PRIVATE);
        // A missing role yields null, and TextUtils.isEmpty treats null and "" alike, so neither
        // starts an update check.
        String role = sharedPreferences.getString("role", null);
        if (!TextUtils.isEmpty(role)) {
        	updateChecker.checkUpdate();
        }
    }

}
