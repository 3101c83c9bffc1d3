/*
 * Activity subclass that sets the error handler and REST client AdAMachineLucreActivity depends
 * on, then loads its layout so the view-change callback fires.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds AdAMachineLucreActivity to its layout. No views are looked up here; only bindErrorHandler
 * runs once the content view is set.
 */
public final class AdAMachineLucreActivity_ extends AdAMachineLucreActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		// Here the handler and client are set before the listener is registered; both happen while
		// viewNotifier is current, so the order between them does not change which notifier holds
		// the listener.
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		restClient = new ManageRestClient(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		// The previously current notifier is restored once the base onCreate returns; the listener
		// stays held by viewNotifier, which every setContentView override below still notifies.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the content view fires onViewChanged, which calls bindErrorHandler.
		setContentView(R.layout.activity_ad_a_machine_lucre);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each content-view form notifies, so replacing the layout again reruns onViewChanged and
		// with it bindErrorHandler.
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below platform level 5 the back key is routed to onBackPressed by hand, only on its
		// first press, and the event is still passed to the base handler.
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
		bindErrorHandler();
	}
}
