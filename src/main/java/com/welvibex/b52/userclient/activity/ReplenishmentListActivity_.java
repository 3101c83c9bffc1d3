/*
 * Shows the layers of one machine. onCreate readies rest support and inflates the layout.
 * onViewChanged binds the list and three header text views, publishes this activity in
 * ReplenishmentListActivity.instance, and parses the "info" intent extra as JSON into
 * machineParams. It fills the header from the addr, machineNo and totalSpace entries and then
 * starts loadLayers. loadLayers queues a background task, and setupAdapter posts to the main
 * thread; the static callSuper helpers and private wrappers reach the superclass bodies that these
 * overrides replace.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplenishmentListActivity_
    extends ReplenishmentListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler: setupAdapter posts through it so adapter work runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Static, package-level route to the superclass setupAdapter, which the override below
     * replaces with a post.
     */
    static void callSuperSetupAdapter(ReplenishmentListActivity_ activity) {
        activity.superSetupAdapter();
    }

    static void callSuperLoadLayers(ReplenishmentListActivity_ activity) {
        activity.superLoadLayers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Notifier swap around super.onCreate so that registrations bind to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_replenishmentlist);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Back-key forwarding for API levels below 5.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        addrView = ((TextView) hasViews.findViewById(R.id.addr));
        totalSpaceView = ((TextView) hasViews.findViewById(R.id.totalspace));
        machineNoView = ((TextView) hasViews.findViewById(R.id.machineNo));
        {
            View view = hasViews.findViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new ReplenishmentListClickListener(this));
            }
        }
        bindErrorHandler();
        // Set before the load is queued.
        ReplenishmentListActivity.instance = this;
        // When there is no intent, info keeps its previous value.
        if (getIntent() != null) {
            info = getIntent().getStringExtra("info");
        }
        // The TypeToken subclass carries the map's generic type to Gson. If info is null, Gson
        // returns null and the get calls below throw NullPointerException, so callers must supply
        // the extra.
        machineParams = new Gson().fromJson(info, new HashMapTypeToken(this).getType());
        // Each header line is a resource label followed by the raw map value; a missing key
        // appends the text "null".
        addrView.setText(getResources().getString(R.string.area) + machineParams.get("addr"));
        machineNoView.setText(getResources().getString(R.string.number) + machineParams.get("machineNo"));
        totalSpaceView.setText(getResources().getString(R.string.all_cw) + machineParams.get("totalSpace"));
        // Called last so the header is filled before loading is queued; it returns at once.
        loadLayers();
    }

    @Override
    public void setupAdapter() {
        handler_ .post(new ReplenishmentListRefreshRunnable(this));
    }

    @Override
    public void loadLayers() {
        BackgroundExecutor.execute(new ReplenishmentListLoadTask(this, "", ""));
    }

    /**
     * Runs the superclass body on the current thread and is reached only through
     * callSuperSetupAdapter.
     */
    private void superSetupAdapter() {
        super.setupAdapter();
    }

    private void superLoadLayers() {
        super.loadLayers();
    }

}
