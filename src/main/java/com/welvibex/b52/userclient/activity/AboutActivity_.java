/*
 * Subclass of AboutActivity that wires in its collaborators and layout. onCreate fills the error
 * handler, update checker and REST client before the base onCreate runs, then sets the about
 * layout. Every setContentView variant notifies the instance notifier, which calls onViewChanged
 * to look up the back button, version label and update view, attach click listeners and run
 * bindErrorHandler. On platform levels below 5 the back key is sent to onBackPressed by hand.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.AndroidUpdateChecker;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle bundle) {
		// The instance notifier is made current during the base onCreate so this activity
		// registers with it, and the previous one is put back afterwards; the three fields are
		// assigned first so the base onCreate can already use them.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
		updateManager = AndroidUpdateChecker.create(this);
		restClient = new ManageRestClient(this);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier swap is undone; the override below still notifies viewNotifier,
		// so onViewChanged fires from here.
		setContentView(R.layout.activity_about);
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
		// Only the first press of back (repeat count 0) is forwarded, and the key still goes on to
		// the base handler afterwards.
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
		backButton = ((TextView) hasViews.findViewById(R.id.btn_back));
		versionNumberView = ((TextView) hasViews
				.findViewById(R.id.version_number));
		// Listeners are attached only when the matching view exists in the layout.
		if (backButton != null) {
			backButton.setOnClickListener(new AboutClickListener(this));
		}
		View view = hasViews.findViewById(R.id.app_update);
		if (view != null) {
			view.setOnClickListener(new AboutUpdateClickListener(this));
		}
		bindErrorHandler();
		// This runs after bindErrorHandler, so this fixed label replaces any text set there.
		versionNumberView.setText("V1.1.11");
	}
}
