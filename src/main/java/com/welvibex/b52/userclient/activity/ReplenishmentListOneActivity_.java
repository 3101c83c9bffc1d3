/*
 * Shows and submits the spaces of one machine layer. onCreate readies rest support and inflates
 * the layout. onViewChanged binds the count text and list, attaches click listeners to four
 * controls, reads the "info" JSON string and the parcelled machineLayer from the intent, queues
 * loadSpaces, and writes the layer summary. showMessage and setupAdapter post to a main-looper
 * handler, while submitReplenishment and loadSpaces go to BackgroundExecutor, so all four return
 * immediately. The static callSuper helpers and private wrappers let other package classes run the
 * superclass bodies that these overrides replace.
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

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.ChineseNumerals;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplenishmentListOneActivity_
    extends ReplenishmentListOneActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    static void callSuperSetupAdapter(ReplenishmentListOneActivity_ activity) {
        activity.superSetupAdapter();
    }

    /**
     * Passes msg through unchanged to the superclass showMessage.
     */
    static void callSuperShowMessage(ReplenishmentListOneActivity_ activity, String msg) {
        activity.superShowMessage(msg);
    }

    static void callSuperSubmitReplenishment(ReplenishmentListOneActivity_ activity) {
        activity.superSubmitReplenishment();
    }

    static void callSuperLoadSpaces(ReplenishmentListOneActivity_ activity) {
        activity.superLoadSpaces();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps notifiers for the span of super.onCreate so listeners attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_replenishmentlistone);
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
        // Forwards a first back press to onBackPressed on API levels below 5.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countView = ((TextView) hasViews.findViewById(R.id.count_cw));
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        {
            // Each control is optional: a null lookup just leaves it without a listener.
            View view = hasViews.findViewById(R.id.takephoto);
            if (view!= null) {
                view.setOnClickListener(new ResetAllClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.upload);
            if (view!= null) {
                view.setOnClickListener(new OpenCaptureClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.confirm);
            if (view!= null) {
                view.setOnClickListener(new SubmitReplenishmentClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new ReplenishmentListOneBackClickListener(this));
            }
        }
        bindErrorHandler();
        // Without an intent, paramsJson and layer keep their earlier values; if layer is still
        // null, the summary below throws.
        if (getIntent() != null) {
            paramsJson = getIntent().getStringExtra("info");
            layer = getIntent().getParcelableExtra("machineLayer");
        }
        // Queued before the summary is written; it runs on a background thread and doesn't delay
        // the text.
        loadSpaces();
        // The summary is the layer's x as a Chinese numeral, a fixed suffix, then rows times
        // spaces per row. With rowCount 3 and targetCount 12, that part reads (3*4). The division
        // is integer division, so 13 over 3 rows also shows 4, and a rowCount of 0 throws
        // ArithmeticException.
        countView.setText(ChineseNumerals.toChineseNumeral(layer.getX()) + "\u5c42\u4ed3\u4f4d(" + layer.getRowCount() + "*"
                + layer.getTargetCount() / layer.getRowCount() + ")");
    }

    @Override
    public void showMessage(final String msg) {
        // The runnable is given msg and runs on the UI thread, so this method can be called from a
        // background thread.
        handler_ .post(new ShowMessageRunnable(this, msg));
    }

    @Override
    public void setupAdapter() {
        handler_ .post(new ReloadRunnable(this));
    }

    @Override
    public void submitReplenishment() {
        // Submission runs off the UI thread; the task is constructed with this activity.
        BackgroundExecutor.execute(new SubmitBackgroundTask(this, "", ""));
    }

    @Override
    public void loadSpaces() {
        BackgroundExecutor.execute(new ReplenishmentListOneLoadTask(this, "", ""));
    }

    private void superSetupAdapter() {
        super.setupAdapter();
    }

    /**
     * Superclass body, reachable from outside only through callSuperShowMessage.
     */
    private void superShowMessage(String msg) {
        super.showMessage(msg);
    }

    private void superSubmitReplenishment() {
        super.submitReplenishment();
    }

    private void superLoadSpaces() {
        super.loadSpaces();
    }

}
