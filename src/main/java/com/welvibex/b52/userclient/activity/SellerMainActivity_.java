/*
 * Adds wiring for the seller home screen on top of SellerMainActivity. onCreate injects the error
 * handler, update checker and REST client, then sets the layout, which fires onViewChanged. That
 * method binds views, sets up the pull-to-zoom machine list, shows a loading dialog and starts the
 * income and machine loads. The loads run on BackgroundExecutor threads, while showIncome and
 * showMachines post their superclass work to the main thread, so a loading thread may call them.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineListAdapter;
import com.welvibex.b52.userclient.model.IncomeInfo;
import com.welvibex.b52.userclient.model.MachineListInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.AndroidUpdateChecker;
import com.welvibex.b52.userclient.widget.NormTextView;
import com.welvibex.b52.userclient.widget.ProgressWheel;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;
import com.welvibex.b52.userclient.widget.pullToZoom.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerMainActivity_
        extends SellerMainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so any work posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Listeners registered during super.onCreate attach to this activity's notifier. The
        // earlier notifier is restored before the layout is set, and setting the layout fires
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        updateChecker = AndroidUpdateChecker.create(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_seller_main);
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
        progressWheel = (ProgressWheel) hasViews.findViewById(R.id.progressBar);
        machineCountView = (TextView) hasViews.findViewById(R.id.seller_main_tv_machines);
        machineListView = (PullToZoomListViewEx) hasViews.findViewById(R.id.pullToZoomListView);
        refreshLayout = (PullToRefreshLayout) hasViews.findViewById(R.id.mPullLayout);
        // The next and settings views each get their own listener class; the null checks skip any
        // view missing from the layout.
        View view_next = hasViews.findViewById(R.id.next);
        if (view_next != null) {
            view_next.setOnClickListener(new SellerMainAdQueryClickListener(this));
        }
        View view_seller_main_tv_setting = hasViews.findViewById(R.id.seller_main_tv_setting);
        if (view_seller_main_tv_setting != null) {
            view_seller_main_tv_setting.setOnClickListener(new SellerMainSettingClickListener(this));
        }
        bindErrorHandler();
        // The update check runs only when the "local" preferences hold a non-empty role; a missing
        // (null) or empty role skips it.
        if (!TextUtils.isEmpty(getSharedPreferences("local", MODE_PRIVATE).getString("role", null))) {
            updateChecker.checkUpdate();
        }
        // backTarget is 0 when the intent has no "type" extra.
        backTarget = getIntent().getIntExtra("type", 0);
        // Pull-to-refresh starts disabled on this screen.
        refreshLayout.setEnablePullRefresh(false);
        LayoutInflater inflater = getLayoutInflater();
        // The zoom image and the header are inflated with no parent and then handed to the list.
        ImageView zoomView = (ImageView) inflater.inflate(R.layout.layout_seller_main_zoom, null);
        View headerView = inflater.inflate(R.layout.layout_seller_main_head, null);
        machineListView.setHeaderView(headerView);
        machineListView.setZoomView(zoomView);
        machineListView.setOnItemClickListener(this);
        machineListView.setOnPullZoomListener(this);
        // Each onViewChanged run creates a fresh empty list and passes it to a new adapter.
        machines = new ArrayList<MachineListInfo>();
        machineAdapter = new MachineListAdapter(this, machines);
        machineListView.setAdapter(machineAdapter);
        // The income views are looked up through the list's root view rather than through
        // hasViews, after the header and zoom view have been set on the list.
        monthIncomeView = (NormTextView) machineListView.getRootView()
                .findViewById(R.id.seller_main_tv_lucreM);
        yearIncomeView = (NormTextView) machineListView.getRootView().findViewById(R.id.seller_main_tv_lucreY);
        loadingDialog = new LoadingDialog(this);
        // Header sizing is posted to the list, so it runs later on the UI thread, after this
        // method has returned.
        machineListView.post(new HeaderSizeRunnable(this));
        // The dialog is shown before either load starts, and both loads return at once because
        // their work runs in the background.
        loadingDialog.show();
        loadIncome();
        // The first machine load uses mode 0.
        loadMachines(0);
        // The refresh listener is attached last, after the first loads have already started.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public final void showIncome(final RestBean<IncomeInfo> bean) {
        // Returns at once; the superclass display runs later on the main looper, so a background
        // thread may call this.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SellerMainActivity_.super.showIncome(bean);
            }
        });
    }

    @Override
    public final void showMachines(final int mode, final RestBean<List<MachineListInfo>> data) {
        // Posts the same way as showIncome, with mode and data captured for the runnable.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SellerMainActivity_.super.showMachines(mode, data);
            }
        });
    }

    @Override
    public final void loadIncome() {
        // The superclass load runs on a BackgroundExecutor thread with no delay. A throwable goes
        // to the default uncaught-exception handler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            SellerMainActivity_.super.loadIncome();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    @Override
    public final void loadMachines(final int mode) {
        // mode is captured for the background task, and this call returns before loading
        // begins.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            SellerMainActivity_.super.loadMachines(mode);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }
}
