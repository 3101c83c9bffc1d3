/*
 * A subclass of the gesture-setting prompt that wires its cancel and next buttons and then calls
 * bindErrorHandler. It keeps no views in fields. The local notifier is current only during
 * super.onCreate, and each setContentView override calls onViewChanged for this activity.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Extends DiaLogIsSetGestures directly, so the view wiring here is all the behaviour this class
 * adds.
 */
public final class DiaLogIsSetGestures_
    extends DiaLogIsSetGestures
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as its only listener during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is put back after super.onCreate, which limits the swap to that
        // call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the base class sees them during its own onCreate.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout through the override runs onViewChanged, which attaches the two
        // button listeners.
        setContentView(R.layout.activity_dialog_is_setgestures);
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
        // Below SDK level 5, only the first back press calls onBackPressed; super handles the key
        // either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout has no such id, and then no listener is
        // attached.
        View view_btn_cancel = hasViews.findViewById(R.id.cancel);
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new SetGesturesCancelClickListener(this  ));
        }
        View view_btn_next = hasViews.findViewById(R.id.go_next);
        if (view_btn_next!= null) {
            view_btn_next.setOnClickListener(new SetGesturesNextClickListener(this  ));
        }
        // bindErrorHandler runs after both listeners are attached.
        bindErrorHandler();
    }

}
