/*
 * Base activity that adds each instance to App's activity list for its lifetime, and shows a toast
 * if no network is available at creation. It binds the REST client to its error handler once views
 * are set. It also tracks leaving the foreground: onStop clears a flag when no process of this
 * package is in the foreground. The next onResume then starts PGMNexusActivity_, unless the top
 * activity is the forgot-password screen or no value is stored under key "local". BaseActivity_
 * assigns the injected fields before this onCreate runs.
 */
package com.welvibex.b52.userclient;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvibex.b52.userclient.activity.PGMNexusActivity_;
import com.welvibex.b52.userclient.rest.ApiService;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandler;
import com.welvibex.b52.userclient.utils.NetworkUtils;
import com.welvibex.b52.userclient.utils.ToastUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.rest.RestService;

/**
 * Activity基类
 */
@EActivity
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Activity的SimpleName
	 */
	public String simpleName = getClass().getSimpleName();
	/**
	 * Assigned by the subclass's onCreate. bindErrorHandler installs it on restClient.
	 */
	@Bean
	public UnauthorizedErrorHandler restErrorHandler;
	@RestService
	public ApiService restClient;
	/**
	 * Runs after a content view is set. restClient must already be assigned, which the subclass
	 * does before calling onCreate.
	 */
	@AfterViews
	public final void bindErrorHandler() {
		restClient.setRestErrorHandler(restErrorHandler);
	}
	private Context context;
	
	/**
	 * Starts true, so the first onResume does nothing. onStop sets it false only when the app is
	 * not in the foreground, and every branch of onResume sets it back to true, so the redirect
	 * fires at most once per return.
	 */
	private boolean isForeground = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		App.getInstance().activities.add(this);
		if(!NetworkUtils.isNetworkAvailable(this)){
			this.showToast("当前网络不可用");
		}
	}


	public static void showToast(String str) {
		ToastUtils.show(str);
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		//判断应用程序是否在前台运行
		boolean isAppOnForeground = false;
		List<ActivityManager.RunningAppProcessInfo> appProcesses =
				am.getRunningAppProcesses();
		if (appProcesses != null) { //如果没有前台运行的程序，isAppOnForeground的值就为false
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// A process counts only if its name equals this package and its importance is
				// IMPORTANCE_FOREGROUND.
				if (appProcess.processName.equals(packageName) && appProcess.importance ==
						ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isAppOnForeground = true;
				}
			}
		}
		if (!isAppOnForeground) { //如果前台没有程序，则设置isForeground为false
			isForeground = false;
		}
	}

	/**
	 * 从后台返回时，如已设置手势密码则跳转到手势解锁界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isForeground) {
			//判断当前界面是否为忘记密码
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks only at the top activity of the most recent task.
			List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
			String runningActivity = rti.get(0).topActivity.getClassName();
            // Reads key "local" from the "local" preferences. A missing key also yields "", which
            // skips the redirect.
            String savedPassword = context.getSharedPreferences("local", Context.MODE_PRIVATE).getString("local","");
            if(runningActivity.equals("com.welvibex.b52.userclient.activity.ForgetPasswordActivity_")){
                isForeground = true;
            }else if("".equals(savedPassword)){
                isForeground = true;
            }else {
                // Otherwise PGMNexusActivity_ is started on top of this activity.
                Intent intent = new Intent(this, PGMNexusActivity_.class);
                startActivity(intent);
                isForeground = true;
            }
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the add in onCreate, so App's list holds only activities that have been
		// created and not yet destroyed.
		App.getInstance().activities.remove(this);
	}
}
