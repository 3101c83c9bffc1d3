/*
 * Subclass of AdIMachineLucreActivity that builds a machine income screen from data in the
 * launching intent, not from a request. onViewChanged reads a MachineDetailsInfo extra and a
 * machine number, turns them into a flat list of MachineLucreInfo rows and shows them in a
 * pinned-header list, with pull-to-refresh and pull-to-load both switched off. The adapter also
 * serves as the list's scroll listener.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineLucreAdapter;
import com.welvibex.b52.userclient.model.AdInfo;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdIMachineLucreActivity_ extends AdIMachineLucreActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		// The listener is registered while this instance's notifier is current, and the REST
		// fields are set before the base onCreate can use them.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		restClient = new ManageRestClient(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_ad_i_machine_lucre);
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
		refreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.mPullLayout));
		listView = ((PinnedHeaderListView) hasViews.findViewById(R.id.listView));
		View view = hasViews.findViewById(R.id.btn_back);
		if (view != null) {
			view.setOnClickListener(new AdIMachineLucreClickListener(this));
		}
		bindErrorHandler();
		refreshLayout.setEnablePullLoad(false);
		refreshLayout.setEnablePullRefresh(false);
		lucreInfos = new ArrayList<MachineLucreInfo>();
		// Precondition: the intent carries a "machine" extra, since machineDetails is used below
		// without a null check.
		machineDetails = ((MachineDetailsInfo) this.getIntent().getSerializableExtra(
				"machine"));
		machineNo = this.getIntent().getStringExtra("machineNo");

		// The first row carries the day and income string; each ad then adds a row of company name
		// and ad id, so two ads give three rows: summary, ad one, ad two. Every row passes "1" as
		// its first argument.
		MachineLucreInfo title = new MachineLucreInfo("1", machineDetails.getDay(),
				machineDetails.getIncomeStr());
		lucreInfos.add(title);
		// A null or empty ad list leaves only the summary row.
		if (machineDetails.getData() != null && !machineDetails.getData().isEmpty()) {
			for (AdInfo ad : machineDetails.getData()) {
				MachineLucreInfo item = new MachineLucreInfo("1",
						ad.getCompanyName(), String.valueOf(ad.getAdId()));
				lucreInfos.add(item);
			}
		}
		adapter = new MachineLucreAdapter(lucreInfos, this, machineNo);
		// Inflated against listView so its layout params resolve, but not attached to it; the list
		// takes it as the pinned header.
		View header = getLayoutInflater().inflate(
				R.layout.item_machine_lucre_1_title, listView, false);
		listView.setPinnedHeader(header);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);

		refreshLayout.setOnRefreshListener(new AdIMachineLucreRefreshListener(this));
	}
}
