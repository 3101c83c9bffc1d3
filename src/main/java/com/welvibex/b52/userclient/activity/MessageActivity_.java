/*
 * Wraps MessageActivity to bind its list and pull-to-refresh layout, load the already-read message
 * ids and start the first page request. onCreate assigns the error handler and REST client, runs
 * the parent onCreate under this class's view notifier, and then sets the message layout, which
 * calls onViewChanged. loadMessages runs the parent's loader on BackgroundExecutor. showMessages
 * posts each result with its load type back to the main thread, where the parent's showMessages
 * uses it.
 */
package com.welvibex.b52.userclient.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MessageAdapter;
import com.welvibex.b52.userclient.model.Message;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageActivity_ extends MessageActivity implements HasViews, OnViewChangedListener {


    /**
     * Holds this activity's onViewChanged registration and fires it on each content change.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler on the main looper used to return message pages to the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration happens while this notifier is current, then the previous one is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_message);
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
        // On SDK levels below 5, the first back press goes to onBackPressed before the parent sees
        // the key.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        listView = (PullableListView)hasViews.findViewById(R.id.mRefreshListView);
        refreshLayout = (PullToRefreshLayout)hasViews.findViewById(R.id.mPullLayout);
        View view_back = hasViews.findViewById(R.id.btn_back);
        if (view_back!= null) {
            // The back button is the only view given a click listener here.
            view_back.setOnClickListener(new MessageClickListener(this));
        }
        this.bindErrorHandler();
        // The read state is stored per user: the preferences file is chosen by the "name" value
        // kept in the "local" preferences.
        this.preferences = getSharedPreferences(getSharedPreferences("local", MODE_PRIVATE).getString("name", ""), MODE_PRIVATE);
        // "ids" is a comma-separated list; split drops trailing empty entries, but "" gives [""].
        this.readIds = preferences.getString("ids", "").split(",");
        this.messages = new ArrayList<>();
        // The adapter receives the same list, preferences and read ids, so it works on the
        // activity's own objects.
        this.adapter = new MessageAdapter(this.messages, this, this.preferences, this.readIds);
        listView.setAdapter(this.adapter);
        // Pull-to-refresh is wired before the first load starts.
        refreshLayout.setOnRefreshListener(new MessagePullListener(this));
        this.progressDialog = new ProgressDialog(this);
        // The dialog is shown before the first page request, made with type 0 (first load).
        this.progressDialog.show();
        this.loadMessages(0);
    }

    @Override
    public final void showMessages(final int type, final RestBean<List<Message>> restResult) {
        // Moves the page result onto the UI thread together with its load type.
        handler_.post(new LoadRunnable(type, restResult));
    }

    @Override
    public final void loadMessages(final int type) {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    MessageActivity_.super.loadMessages(type);
                }

            }
            ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Delivers one page result and its load type to the parent's showMessages on the main thread.
     */
    private class LoadRunnable
        implements Runnable
    {

        private RestBean<List<Message>> restResult;
        /**
         * Keeps the load type paired with the result that answers it.
         */
        private int type;

        LoadRunnable(int type, RestBean<List<Message>> restResult) {
            this.type = type;
            this.restResult = restResult;
        }

        public void run() {
            MessageActivity_.super.showMessages(type, restResult);
        }
    }

}
