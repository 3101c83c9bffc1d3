/*
 * Checks the server for a newer app version. checkUpdate fetches the result on a background thread
 * and then hands it to showUpdateResult on the UI thread. The listener, if set, gets every result,
 * including null. The update dialog appears only for code C_000 with a version code above 20, and
 * only when no dialog is already shown. Other cases show a toast.
 */
package com.welvibex.b52.userclient.utils;

import android.os.Bundle;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.rest.ApiService;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandler;
import com.welvibex.b52.userclient.ui.UpdateDialogFragment;
import com.welvibex.b52.userclient.ui.UpdateDialogFragment_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;

@EBean
public class UpdateChecker {

	@Bean
	UnauthorizedErrorHandler restErrorHandler;

	@RestService
	ApiService restClient;

	@RootContext
	BaseActivity activity;

	/**
	 * Optional; it is called before any dialog or toast, with the raw result, which may be null.
	 */
	public UpdateListener listener;

	public interface UpdateListener {
		void onResult(RestBean<UpDateInfo> restBean);
	}

	/**
	 * The background and UI-thread switches apply only through the generated subclass; a direct
	 * instance runs both on the caller's thread.
	 */
	@Background
	public void checkUpdate() {
		RestBean<UpDateInfo> restBean = restClient.checkAppUpdate();
		showUpdateResult(restBean);
	}

	@UiThread
	void showUpdateResult(RestBean<UpDateInfo> restBean) {
		if(listener != null) {
			listener.onResult(restBean);
		}
		if (restBean != null) {
			// A code of "C_000" is the only case that looks at the payload.
			if ("C_000".equals(restBean.getCode())) {
				UpDateInfo updateInfo = restBean.getData();
				if (updateInfo != null) {
					// 20 is this build's version code
					if (20 < updateInfo.getVersionCode()) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("update", updateInfo);
						UpdateDialogFragment updateFragment = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
						// Reusing the "update" tag keeps repeated checks from stacking a second
						// dialog.
						if (updateFragment == null) {
							System.out.println("---------------");
							// The generated subclass is built, because it carries the processed
							// fragment code.
							updateFragment = new UpdateDialogFragment_();
							updateFragment.setArguments(bundle);
							updateFragment.show(activity.getSupportFragmentManager(), "update");
						}

					}
				} else {
					// C_000 with no data is treated as a server error.
					BaseActivity.showToast(activity.getResources().getString(R.string.seller_server_error));
				}
			} else {
				// Any other code shows the message text the server sent.
				BaseActivity.showToast(restBean.getMsg());
			}
		} else {
			// A null result, when no response was parsed, gets the generic server error toast.
			BaseActivity.showToast(activity.getString(R.string.seller_server_error));
		}
	}
}
