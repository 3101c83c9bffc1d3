/*
 * Runs the machine list screen with paged loading. onCreate readies rest support and inflates the
 * layout. onViewChanged binds the views, publishes this activity in
 * ReplenishmentActivity.instance, starts the first load, and configures the pull-to-refresh list
 * with a vertical layout and a MachineAdapter over the machines list. Each overridden work method
 * only dispatches: appendMachines and refreshMachineList post a runnable to the main looper, while
 * requestMachineInfo, loadMachines and loadMoreMachines hand a task to BackgroundExecutor, so
 * callers return at once. The static callSuper helpers and private super wrappers give other
 * classes in the package a way to run the superclass bodies that these overrides replace.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplenishmentActivity_
    extends ReplenishmentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * This package-level static entry point is needed because the private wrapper below can't be
     * reached from another class, and a plain call to appendMachines would only dispatch again.
     */
    static void callSuperAppendMachines(ReplenishmentActivity_ activity) {
        activity.superAppendMachines();
    }

    static void callSuperRefreshMachineList(ReplenishmentActivity_ activity) {
        activity.superRefreshMachineList();
    }

    static void callSuperRequestMachineInfo(ReplenishmentActivity_ activity) {
        activity.superRequestMachineInfo();
    }

    static void callSuperLoadMachines(ReplenishmentActivity_ activity) {
        activity.superLoadMachines();
    }

    static void callSuperLoadMoreMachines(ReplenishmentActivity_ activity) {
        activity.superLoadMoreMachines();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only while super.onCreate runs, then restores the old
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_replenishment);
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
        // Routes a first back press to onBackPressed on API levels below 5, where the framework
        // lacks it.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        replenishLayout = ((LinearLayout) hasViews.findViewById(R.id.replenishment));
        recyclerView = ((PullLoadMoreRecyclerView) hasViews.findViewById(R.id.pullLoadMoreRecyclerView));
        if (replenishLayout != null) {
            replenishLayout.setOnClickListener(new ReplenishmentClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new ReplenishmentCloseListener(this));
            }
        }
        bindErrorHandler();
        // The static reference is set before loading starts and keeps pointing at this activity
        // until something replaces it.
        ReplenishmentActivity.instance = this;
        // Called before the adapter exists; because it only queues a background task, the list
        // setup below runs straight away.
        loadMachines();
        PullLoadMoreRecyclerView pullView = recyclerView;
        // The layout manager goes on the inner RecyclerView exposed by the pull view and is built
        // from the pull view's own context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(pullView.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pullView.recyclerView.setLayoutManager(layoutManager);
        recyclerView.setColorSchemeResources(R.color.blue);
        recyclerView.setPushRefreshEnable(true);
        // The adapter is handed the same machines list object the activity holds.
        adapter = new ReplenishmentActivity.MachineAdapter(machines, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadMoreListener(new ReplenishmentLoadListener(this));
    }

    @Override
    public void appendMachines() {
        // Posted rather than run inline, so the list changes happen on the UI thread.
        handler_ .post(new ReplenishmentAppendRunnable(this));
    }

    @Override
    public void refreshMachineList() {
        handler_ .post(new ReplenishmentUpdateRunnable(this));
    }

    @Override
    public void requestMachineInfo() {
        // The three background methods differ only in the task class they queue, and none of them
        // blocks the caller.
        BackgroundExecutor.execute(new ReplenishmentSubmitTask(this, "", ""));
    }

    @Override
    public void loadMachines() {
        BackgroundExecutor.execute(new ReplenishmentLoadTask(this, "", ""));
    }

    @Override
    public void loadMoreMachines() {
        BackgroundExecutor.execute(new ReplenishmentLoadMoreTask(this, "", ""));
    }

    /**
     * Private, so it is reachable only through callSuperAppendMachines; super.appendMachines runs
     * the superclass body on the current thread.
     */
    private void superAppendMachines() {
        super.appendMachines();
    }

    private void superRefreshMachineList() {
        super.refreshMachineList();
    }

    private void superRequestMachineInfo() {
        super.requestMachineInfo();
    }

    private void superLoadMachines() {
        super.loadMachines();
    }

    private void superLoadMoreMachines() {
        super.loadMoreMachines();
    }

}
