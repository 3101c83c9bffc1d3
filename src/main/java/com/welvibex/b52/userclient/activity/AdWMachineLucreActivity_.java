/*
 * A subclass of AdWMachineLucreActivity that binds its layout, reads the period and its start and
 * end times from the launching intent, and fills an income list. onCreate makes the local notifier
 * current only while super.onCreate runs, so that this activity is registered on it. Every
 * setContentView then fires notifyViewChanged, which calls onViewChanged to look up views, attach
 * listeners and fill the screen. loadIncome is queued on BackgroundExecutor and showIncome is
 * posted to the main thread. The static callSuper methods give package code a way into the base
 * implementations that these overrides hide.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.AdIncomeAdapter;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdWMachineLucreActivity_
    extends AdWMachineLucreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, which here is only this
     * activity. notifyViewChanged, called after each setContentView, hands the activity to them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the helper runnables reach the base implementations.
    static void callSuperLoadIncome(AdWMachineLucreActivity_ activity, int pullType) {
        activity.superLoadIncome(pullType);
    }

    static void callSuperShowIncome(AdWMachineLucreActivity_ activity, int pullType, RestBean restBean) {
        activity.superShowIncome(pullType, restBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, and that one is put back once
        // super.onCreate returns. Registering this while ours is current is what ties
        // onViewChanged to this activity's layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both fields are set before super.onCreate, so the base onCreate can already use them.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below still calls onViewChanged
        // through the field.
        setContentView(R.layout.activity_ad_w_machine_lucre);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so findViewById in onViewChanged can find
        // the new views.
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
        // Below SDK level 5, only the first back press (repeat count 0) calls onBackPressed, so a
        // held key does not repeat it. The event is passed to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.mPullLayout));
        this.timeView = ((TextView) hasViews.findViewById(R.id.ad_w_machine_lucre_tv_time));
        this.lucreView = ((TextView) hasViews.findViewById(R.id.ad_w_machine_lucre_tv_lucre));
        this.listView = ((PullableListView) hasViews.findViewById(R.id.listView));
        View view_btn_back = hasViews.findViewById(R.id.btn_back);
        if (view_btn_back!= null) {
            view_btn_back.setOnClickListener(new AdWMachineClickListener(this  ));
        }
        bindErrorHandler();
        // getIncomeStr and getData are called on this below without a null check, so the intent
        // must carry a "period" extra.
        this.periodInfo = ((PeriodIncomInfo) getIntent().getSerializableExtra("period"));
        this.startTime = getIntent().getStringExtra("timeStart");
        this.endTime = getIntent().getStringExtra("timeEnd");
        // substring(5) drops the first five characters of both times, and a time shorter than five
        // characters throws StringIndexOutOfBoundsException.
        this.timeView.setText(String.format(getResources().getString(R.string.ad_w_machine_lucre_item_time), new Object[] { this.startTime.substring(5), this.endTime.substring(5) }));
        this.lucreView.setText(String.format(getResources().getString(R.string.ad_w_machine_lucre_item_title), new Object[] { this.periodInfo.getIncomeStr() }));
        // The list is created fresh and filled only when the period has non-empty data, so the
        // adapter always gets a non-null list, possibly empty.
        this.incomeList = new ArrayList();
        if ((this.periodInfo.getData() != null)&&(!this.periodInfo.getData().isEmpty())) {
            this.incomeList.addAll(this.periodInfo.getData());
        }
        this.adapter = new AdIncomeAdapter(this, this.incomeList);
        this.listView.setAdapter(adapter);
        this.refreshLayout.setOnRefreshListener(new AdWMachineRefreshListener(this));
    }

    @Override
    public void showIncome(final int pullType, final RestBean<PeriodIncomInfo> result) {
        // Returns at once; the result is applied later on the main thread, so callers on a
        // background thread can hand it over.
        handler_.post(new AdWMachineLoadRunnable(this, pullType, result));
    }

    @Override
    public void loadIncome(final int pullType) {
        // Returns at once; the load runs later on BackgroundExecutor with the same pullType.
        BackgroundExecutor.execute(new AdWMachineLoadTask(this, "", "", pullType ));
    }

    private void superLoadIncome(int pullType) {
        // Calls the base version directly, because calling loadIncome here would only queue the
        // task again.
        super.loadIncome(pullType);
    }

    private void superShowIncome(int pullType, RestBean restBean) {
        super.showIncome(pullType, restBean);
    }

}
