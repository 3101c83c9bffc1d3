/*
 * Runs the update check by hand, without annotation processing. The constructor wires the error
 * handler, REST client and activity that the parent's logic reads. checkUpdate runs the parent's
 * check on a background executor. When that check calls showUpdateResult, the call dispatches to
 * the override here, which posts the parent's result handling to the main looper.
 */
package com.welvibex.b52.userclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.BackgroundExecutor;

public final class AndroidUpdateChecker extends UpdateChecker {

	private Handler mainHandler;
	private Context context;

	private AndroidUpdateChecker(Context context) {
		this.mainHandler = new Handler(Looper.getMainLooper());

		this.context = context;
		this.restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(context);
		this.restClient = new ManageRestClient(context);
		// Only a BaseActivity context sets activity; any other context leaves it unset.
		if (context instanceof BaseActivity) {
			this.activity = (BaseActivity) context;
		}

		// The client gets the error handler here, before any request can be made.
		restClient.setRestErrorHandler(restErrorHandler);
	}

	public static AndroidUpdateChecker create(Context context) {
		return new AndroidUpdateChecker(context);
	}

	@Override
	public final void showUpdateResult(final RestBean<UpDateInfo> restBean) {
		mainHandler.post(new Runnable() {
			@Override
			public final void run() {
				// Calls the parent's body through super, so it does not post itself again.
				AndroidUpdateChecker.super.showUpdateResult(restBean);
			}
		});
	}

	@Override
	public final void checkUpdate() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public final void execute() {
				try {
					AndroidUpdateChecker.super.checkUpdate();
				} catch (Throwable e) {
					// Errors from the background run go to the thread's default uncaught handler
					// and are not swallowed.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
