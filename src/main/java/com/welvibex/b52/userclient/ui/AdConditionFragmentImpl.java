/*
 * Supplies the runtime wiring for AdConditionFragment: it injects the REST client and error
 * handler, inflates and binds the view, and moves the two data methods onto threads.
 * loadPeriodData queues a task that calls back into superLoadPeriodData on a background thread.
 * onPeriodLoaded posts a runnable that calls superOnPeriodLoaded on the main thread. onCreate must
 * run before onViewCreated, because onViewChanged attaches the error handler to the client created
 * in onCreate.
 */
package com.welvibex.b52.userclient.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdConditionFragmentImpl extends AdConditionFragment implements HasViews, OnViewChangedListener {
	
	private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	void loadPeriodData() {
		// Empty id and tag with zero delay, so the request starts as soon as the executor takes
		// it.
		BackgroundExecutor.execute(new LoadPeriodTask(this, "", ""));
	}
	
	void superLoadPeriodData() {
		super.loadPeriodData();
	}

	@Override
	void onPeriodLoaded(RestBean<PeriodIncomInfo> result) {
		mainHandler.post(new PeriodResultRunnable(this, result));
	}
	
	/**
	 * Bound to the main looper, so posted results run on the UI thread no matter which thread
	 * calls onPeriodLoaded.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	void superOnPeriodLoaded(RestBean<PeriodIncomInfo> result) {
		super.onPeriodLoaded(result);
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(getActivity());
        restService = new ManageRestClient(getActivity());
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null once onDestroyView has cleared the root, so lookups after teardown find
        // nothing.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the parent class supplies no view.
        if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_while, container, false);
		}
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the time view and creates the loading dialog.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.timeView = ((TextView) hasViews.findViewById(R.id.while_tv_time));
        if (this.timeView != null) {
            this.timeView.setOnClickListener(new TimeViewClickListener(this));
        }

        this.restService.setRestErrorHandler(this.restErrorHandler);
        this.loadingDialog = new LoadingDialog(getActivity());
        // Both ends start as today's date, while startDate and endDate stay null until a date is
        // picked.
        String stringDate = new SimpleDateFormat("yyyy MM dd").format(new Date());
		timeView.setText(stringDate + "    至    " + stringDate);
    }
}
