/*
 * Subclass of AdConditionActivity that supplies its error handler and REST client, loads the
 * condition layout and then binds a radio group and back button. After binding, the activity is
 * made the group's change listener and the first radio button is clicked, so the starting
 * selection is handled by the same code path as a user's choice.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdConditionActivity_ extends AdConditionActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is current only while the base onCreate runs, and the listener
		// is registered with it first.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		restClient = new ManageRestClient(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_ad_condition);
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
		// Below platform level 5 a first, non-repeated back press is forwarded to onBackPressed;
		// the base handler still receives the key.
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
		radioButton1 = (RadioButton) hasViews.findViewById(R.id.radioButton1);
		radioGroup = (RadioGroup) hasViews.findViewById(R.id.radio);
		radioButton3 = (RadioButton) hasViews.findViewById(R.id.radioButton3);
		View view = hasViews.findViewById(R.id.btn_back);
		// The back listener is attached only if the layout has a btn_back view.
		if (view != null) {
			view.setOnClickListener(new AdConditionClickListener(this));
		}
		bindErrorHandler();
		// The listener must be set before performClick so the initial check of radioButton1
		// reaches onCheckedChanged like a tap; if radioButton1 is already checked, the click
		// changes nothing and the listener is not called.
		radioGroup.setOnCheckedChangeListener(this);
		radioButton1.performClick();
	}
}
