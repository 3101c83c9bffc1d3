/*
 * Adds wiring for the storage list screen on top of StorageInfoActivity. onCreate injects the
 * error handler and REST client, then sets the layout, which fires onViewChanged. That method
 * binds the list and its pull-to-refresh layout, routes item clicks and refresh gestures to their
 * listeners, and sets a new StorageInfoAdapter on the list.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StorageInfoActivity_
        extends StorageInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this activity's notifier is the current one, so listeners
        // registered then attach here. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_storage_info);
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
        listView = (PullableListView) hasViews.findViewById(R.id.mRefreshListView);
        refreshLayout = (PullToRefreshLayout) hasViews.findViewById(R.id.mPullLayout);
        if (listView != null) {
            listView.setOnItemClickListener(new StorageItemClickListener(this));
        }
        bindErrorHandler();
        // Each onViewChanged run creates a new adapter, which replaces any earlier one on the
        // list.
        adapter = new StorageInfoAdapter();
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new StorageRefreshListener(this));
    }
}
