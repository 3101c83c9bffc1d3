/*
 * Subclass of AdLucreActivity that binds the ad income list and runs loading in the background.
 * onViewChanged reads the title, ad id and machine number from the launching intent, sets up an
 * empty list with its adapter, starts the first load and then attaches the refresh listener.
 * loadLucre submits an AdLucreLoadTask to BackgroundExecutor, and showLucre posts an
 * AdLucreLoadRunnable to the main looper so view updates happen on the UI thread. The static
 * helpers reach the base loadLucre and showLucre, which the overrides here would otherwise
 * intercept.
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
import com.welvibex.b52.userclient.adapter.AdLucreAdapter;
import com.welvibex.b52.userclient.model.AdLucreInfo;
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

public final class AdLucreActivity_ extends AdLucreActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	/**
	 * Tied to the main looper, so anything posted runs on the UI thread even when showLucre is
	 * called from a worker.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Going through superLoadLucre avoids the override, which would only queue another background
	 * task.
	 */
	static void callSuperLoadLucre(AdLucreActivity_ activity) {
		activity.superLoadLucre();
	}

	static void callSuperShowLucre(AdLucreActivity_ activity, RestBean restBean) {
		activity.superShowLucre(restBean);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The notifier swap lasts only for the base onCreate, and the listener is registered with
		// this instance's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		restClient = new ManageRestClient(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_ad_lucre);
		
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		listView = ((PullableListView) hasViews.findViewById(R.id.listView));
		titleView = ((TextView) hasViews.findViewById(R.id.ad_lucre_tv_title));
		backButton = ((TextView) hasViews.findViewById(R.id.btn_back));
		refreshLayout = ((PullToRefreshLayout) hasViews
				.findViewById(R.id.mPullLayout));
		// The back listener is attached only if btn_back exists in the layout.
		if (backButton != null) {
			backButton.setOnClickListener(new AdLucreClickListener(this));
		}
		bindErrorHandler();
		// Title, ad id and machine number are all set from intent extras before loadLucre starts,
		// so they are already in place when it runs.
		titleView.setText(this.getIntent().getStringExtra("adName"));
		adId = this.getIntent().getStringExtra("adId");
		machineNo = this.getIntent().getStringExtra("machineNo");

		// Pull-to-load is off, leaving only pull-to-refresh; the adapter is built over the same
		// lucres list the activity holds.
		refreshLayout.setEnablePullLoad(false);
		lucres = new ArrayList<AdLucreInfo>();
		adapter = new AdLucreAdapter(this, lucres);
		listView.setAdapter(adapter);

		// The first load starts after the adapter is attached and before the refresh listener
		// exists.
		loadLucre();

		refreshLayout.setOnRefreshListener(new AdLucreRefreshListener(this));
	}

	@Override
	public final void showLucre(RestBean<AdLucreInfo> bean) {
		mainHandler.post(new AdLucreLoadRunnable(this, bean));
	}

	@Override
	public final void loadLucre() {
		// The task receives this activity and two empty strings and runs on the executor's thread.
		BackgroundExecutor.execute(new AdLucreLoadTask(this, "", ""));
	}

	private void superLoadLucre() {
		super.loadLucre();
	}

	private void superShowLucre(RestBean restBean) {
		super.showLucre(restBean);
	}
}
