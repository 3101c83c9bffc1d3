/*
 * Wires up a screen with a back control and a confirm control. Before the superclass's onCreate
 * runs, it installs the shared rest error handler and a new rest client, and afterwards it
 * inflates the layout. Every setContentView overload pushes onViewChanged through this activity's
 * own notifier. onViewChanged looks up both views, attaches their click listeners when they exist,
 * and only then calls bindErrorHandler.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifySuccessActivity_
    extends ModifySuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: listeners registered while it is the current static notifier are
     * called on each content change of this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one for the duration of super.onCreate, so this listener
        // and any listener registered during superclass setup attach to this activity; the old
        // notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both fields are set before super.onCreate so that superclass code running there can
        // already use them.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set; the notification still
        // reaches this activity because setContentView calls onViewChangedNotifier_ directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_modify_success);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling super first means the views exist by the time onViewChanged looks them up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed arrived in API level 5, so on older versions a first, non-repeated back
        // press is routed to it here; the key event still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((TextView) hasViews.findViewById(R.id.btn_back));
        // Null checks let the same code run against a layout that lacks either view.
        if (backButton != null) {
            backButton.setOnClickListener(new ModifySuccessBackClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.confirm);
            if (view!= null) {
                view.setOnClickListener(new ModifySuccessConfirmClickListener(this));
            }
        }
        // Runs only after both listeners are attached.
        bindErrorHandler();
    }

}
