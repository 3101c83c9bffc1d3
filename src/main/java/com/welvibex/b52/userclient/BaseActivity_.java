/*
 * Subclass that fills BaseActivity's injected fields and calls bindErrorHandler whenever a content
 * view is set. onCreate switches in its own view-change notifier, registers itself on it, assigns
 * the error handler and REST client, runs the base onCreate, then restores the previous notifier.
 * Each setContentView overload notifies this activity's notifier, which calls back onViewChanged.
 */
package com.welvibex.b52.userclient;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_
    extends BaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigned before super.onCreate, so both fields exist before any view is set and
        // bindErrorHandler can use them.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the notifier that was current before keeps this activity's registration on its
        // own notifier only.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
        // Only on SDK versions below 5 does a first, non-repeated Back press call onBackPressed
        // here. The key is passed to the superclass afterward in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        bindErrorHandler();
    }

}
