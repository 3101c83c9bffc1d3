/*
 * Adds wiring for the gesture-password setup screen on top of SetGesturesPasswordActivity.
 * onCreate injects the error handler and REST client, then sets the layout, which fires
 * onViewChanged. That method binds the hint, cancel and next views and the gesture lock group,
 * attaches the confirm and cancel listeners, labels cancel, disables next, and routes gesture
 * input to a listener.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetGesturesPasswordActivity_
        extends SetGesturesPasswordActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this activity's notifier is the current one, so listeners
        // registered then attach here. The previous notifier is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers onViewChanged, so the views are bound by
        // the time onCreate returns.
        setContentView(R.layout.activity_setgesturespasswprd);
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
        hintText = (TextView) hasViews.findViewById(R.id.text);
        cancelButton = (TextView) hasViews.findViewById(R.id.cancel);
        gestureLockView = (GestureLockViewGroup) hasViews.findViewById(R.id.id_gestureLockViewGroup);
        nextButton = (TextView) hasViews.findViewById(R.id.next);
        // Listeners are attached only to views that the layout actually contains.
        if (nextButton != null) {
            nextButton.setOnClickListener(new ConfirmClickListener(this));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new GestureClickListener(this));
        }
        bindErrorHandler();
        // The cancel label is set in code, replacing whatever text the layout gives it.
        cancelButton.setText("取消");
        // Next starts disabled every time the layout is set and this method runs.
        nextButton.setEnabled(false);
        // Gesture input goes to GestureLockListener, which holds this activity.
        gestureLockView.setOnGestureLockViewListener(new GestureLockListener(this));
    }
}
