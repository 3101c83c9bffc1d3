/*
 * Adds wiring for the scan-result screen on top of ScanPassedActivity. onCreate sets the error
 * handler and REST client, then sets the layout. Every setContentView call notifies this class,
 * and onViewChanged then binds the views, reads the "info" extra, keeps the screen on and starts a
 * looping scan-line animation. checkResult is moved off the calling thread.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.BeepManager;
import com.welvibex.b52.userclient.utils.InactivityTimer;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanPassedActivity_
        extends ScanPassedActivity implements HasViews, OnViewChangedListener {

    /**
     * This activity owns the notifier; onViewChanged is registered on it and fires after each
     * setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this notifier is made the current one, so listeners
        // registered during that time attach to this activity. The previous notifier is restored
        // straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. That call triggers onViewChanged,
        // so the views are bound by the time onCreate returns.
        setContentView(R.layout.activity_scanpassed);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 (ECLAIR), the platform does not route Back to onBackPressed, so the first,
        // non-repeated Back press is sent there here. The key still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        bindErrorHandler();
        if (getIntent() != null) {
            // With no intent, info keeps whatever value it already had.
            info = getIntent().getStringExtra("info");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        container = (RelativeLayout) findViewById(R.id.capture_container);
        previewLayout = (RelativeLayout) findViewById(R.id.capture_crop_view);
        overlayImage = (ImageView) findViewById(R.id.capture_scan_line);
        statusText = (TextView) findViewById(R.id.text1);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // The scan line slides from the top of its parent down to 90% of the parent's height; for
        // a 1000-pixel parent, it moves from 0 to 900 pixels.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // Each sweep takes 1.5 seconds.
        animation.setDuration(1500);
        // INFINITE repeats forever, and RESTART jumps back to the top on each cycle.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        overlayImage.startAnimation(animation);
    }

    @Override
    public final void checkResult() {
        // Returns at once, because the superclass check runs on a BackgroundExecutor thread with
        // no delay. Any throwable is passed to that thread's default uncaught-exception handler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            ScanPassedActivity_.super.checkResult();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }
}
