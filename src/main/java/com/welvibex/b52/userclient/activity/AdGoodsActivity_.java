/*
 * Subclass of AdGoodsActivity that binds the ad-goods list screen and moves its loading off the
 * main thread. onViewChanged reads the title and ad id from the launching intent, builds an empty
 * list and adapter, starts the first load and then attaches the refresh listener. loadGoods is
 * overridden to submit an AdGoodsLoadTask to BackgroundExecutor, and showGoods to post an
 * AdGoodsLoadRunnable on the main looper, so results reach the views on the UI thread. The static
 * callSuper helpers let those package-level classes reach the base-class versions that the
 * overrides hide.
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
import com.welvibex.b52.userclient.adapter.AdGoodsAdapter;
import com.welvibex.b52.userclient.model.AdGoodsInfo;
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

public final class AdGoodsActivity_ extends AdGoodsActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
	 * showGoods.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Calling activity.loadGoods() would hit the override and submit another task; this goes
	 * through superLoadGoods to the base implementation instead.
	 */
	static void callSuperLoadGoods(AdGoodsActivity_ activity) {
		activity.superLoadGoods();
	}

	static void callSuperShowGoods(AdGoodsActivity_ activity, RestBean restBean) {
		activity.superShowGoods(restBean);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The notifier swap and listener registration bracket the base onCreate; the REST fields
		// are set before it so the base class can use them.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		restClient = new ManageRestClient(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_ad_goods);
		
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
		refreshLayout = ((PullToRefreshLayout) hasViews
				.findViewById(R.id.mPullLayout));
		titleView = ((TextView) hasViews.findViewById(R.id.ad_goods_tv_title));
		View view = hasViews.findViewById(R.id.btn_back);
		if (view != null) {
			view.setOnClickListener(new AdGoodsClickListener(this));
		}
		bindErrorHandler();
		titleView.setText(this.getIntent().getStringExtra("adName"));
		// adId comes from the "adId" extra, and the title comes from "adName".
		adId = this.getIntent().getStringExtra("adId");

		// Only pull-to-refresh is offered; the adapter is built over the same goods list object
		// the activity holds, not a separate copy.
		refreshLayout.setEnablePullLoad(false);
		goods = new ArrayList<AdGoodsInfo>();
		adapter = new AdGoodsAdapter(this, goods);
		listView.setAdapter(adapter);

		// Runs after the adapter is attached, so a result has a list to fill, and before the
		// refresh listener is set.
		loadGoods();

		refreshLayout.setOnRefreshListener(new AdGoodsRefreshListener(this));
	}

	@Override
	public final void showGoods(RestBean<AdGoodsInfo> bean) {
		mainHandler.post(new AdGoodsLoadRunnable(this, bean));
	}

	@Override
	public final void loadGoods() {
		// The task gets this activity and two empty strings and runs on the executor's background
		// thread, not the caller's.
		BackgroundExecutor.execute(new AdGoodsLoadTask(this, "", ""));
	}

	private void superLoadGoods() {
		super.loadGoods();
	}

	private void superShowGoods(RestBean restBean) {
		super.showGoods(restBean);
	}
}
