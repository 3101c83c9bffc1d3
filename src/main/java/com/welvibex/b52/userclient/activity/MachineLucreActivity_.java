/*
 * Wraps MachineLucreActivity to bind the income screen's views and start its data loads. onCreate
 * assigns the error handler and REST client, runs the parent onCreate under this class's view
 * notifier, and then sets the layout, which leads to onViewChanged. onViewChanged builds an empty
 * list and an adapter tied to the machineNo intent extra, and wires the pinned-header list and the
 * pull-to-refresh layout. It then shows a loading dialog and requests the income and the first
 * page. loadIncome and loadLucrePage run the parent's methods on BackgroundExecutor, and
 * showIncome and showLucrePage post their results back to the main thread.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineLucreListAdapter;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineIncomeInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.NormTextView;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MachineLucreActivity_ extends MachineLucreActivity implements HasViews, OnViewChangedListener {


    /**
     * Receives the onViewChanged registration made while the parent onCreate runs.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used to bring background results onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around super.onCreate and restored afterwards. The earlier
        // registration call still puts this activity on viewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both collaborators exist before the parent onCreate runs.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_machine_lucre);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back press is sent to onBackPressed by hand before the
        // parent handles the key.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        identifierView = (TextView)hasViews.findViewById(R.id.machine_lucre_tv_identifier);
        lucreView = (NormTextView)hasViews.findViewById(R.id.machine_lucre_tv_lucre);
        backButton = (TextView) hasViews.findViewById(R.id.btn_back);
        listView = (PinnedHeaderListView)hasViews.findViewById(R.id.listView);
        whileView = (TextView)hasViews.findViewById(R.id.machine_lucre_tv_while);
        refreshLayout = (PullToRefreshLayout)hasViews.findViewById(R.id.mPullLayout);
        // The settings view and the back button both forward to the activity's onClick, which
        // receives the clicked view.
        View view_settings = hasViews.findViewById(R.id.machine_lucre_tv_setting);
        if (view_settings!= null) {
            view_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MachineLucreActivity_.this.onClick(view);
                }
            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MachineLucreActivity_.this.onClick(view);
                }
            }
            );
        }
        this.bindErrorHandler();
        // The back button is shown with empty text.
        this.backButton.setText("");
        // If the intent has no machineNo extra, machineId is null and is passed on that way to the
        // adapter.
        this.machineId = this.getIntent().getStringExtra("machineNo");
        // The adapter is handed this same list object, which starts out empty.
        this.lucreList = new ArrayList<>();
        this.adapter = new MachineLucreListAdapter(this.lucreList, this, this.machineId);
        // The header is inflated with listView as its layout parent but not attached (false);
        // setPinnedHeader takes it instead.
        View header = this.getLayoutInflater().inflate(R.layout.item_machine_lucre_1_title, listView, false);
        // Loading more by pulling up is turned off, so only pull-to-refresh is active on this
        // screen.
        refreshLayout.setEnablePullLoad(false);
        listView.setPinnedHeader(header);
        listView.setAdapter(this.adapter);
        // The adapter also serves as the list's scroll listener.
        listView.setOnScrollListener(this.adapter);
        this.progressDialog = new LoadingDialog(this);
        // The dialog is shown before both loads start. Each load runs on its own background task,
        // so their results can arrive in either order.
        this.progressDialog.show();
        this.loadIncome();
        // Mode 0 is the first load.
        this.loadLucrePage(0);
        // The refresh listener is attached only after the first page load has been queued.
        refreshLayout.setOnRefreshListener(new MachineLucrePullListener(this));
    }

    @Override
    public final void showLucrePage(final int mode, final RestBean<MachineDetailsInfo> restResult) {
        // Hands the page result to the UI thread along with the load mode it belongs to.
        handler_.post(new LucreDetailsRunnable(mode, restResult));
    }

    @Override
    public final void showIncome(final RestBean<MachineIncomeInfo> restResult) {
        // Posts the income result so that the parent's showIncome runs on the UI thread.
        handler_.post(new LucreIncomeRunnable(restResult));
    }

    @Override
    public final void loadLucrePage(final int mode) {
        // mode is final, so the anonymous task can capture it; the call returns at once.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    MachineLucreActivity_.super.loadLucrePage(mode);
                }

            }
            ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public final void loadIncome() {
        // Runs the parent's income request in the background; its result returns through
        // showIncome.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    MachineLucreActivity_.super.loadIncome();
                }
            }
            ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Delivers one income result to the parent's showIncome on the main thread.
     */
    private class LucreIncomeRunnable
        implements Runnable
    {

        private RestBean<MachineIncomeInfo> restResult;

        LucreIncomeRunnable(RestBean<MachineIncomeInfo> restResult) {
            this.restResult = restResult;
        }

        public void run() {
            MachineLucreActivity_.super.showIncome(restResult);
        }
    }

    /**
     * Delivers one page result, together with its mode, to the parent's showLucrePage.
     */
    private class LucreDetailsRunnable
        implements Runnable
    {

        private RestBean<MachineDetailsInfo> restResult;
        /**
         * The mode is kept with the result so that the result is merged the way that was
         * requested.
         */
        private int mode;

        LucreDetailsRunnable(int mode, RestBean<MachineDetailsInfo> restResult) {
            this.mode = mode;
            this.restResult = restResult;
        }

        public void run() {
            MachineLucreActivity_.super.showLucrePage(mode, restResult);
        }
    }

}
