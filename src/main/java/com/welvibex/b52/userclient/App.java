/*
 * Application subclass that stores itself in static fields at startup, so any code can reach the
 * application object and its context. It keeps the list of live activities that BaseActivity adds
 * to and removes from, and offers helpers to finish them. It also reads the screen size lazily and
 * reads the package's version code and name. The static getters depend on onCreate having run
 * first.
 */
package com.welvibex.b52.userclient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	/**
	 * Filled by BaseActivity.onCreate and emptied by its onDestroy; exitApp and finishActivitiesExcept walk this list.
	 */
	List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Set in onCreate. Until then getInstance returns null, and the version getters return -1 and
	 * null because the resulting NullPointerException is caught.
	 */
	private static App instance;
	/**
	 * Zero means not yet read. Either size getter fills both size fields at once from the system
	 * display metrics.
	 */
	private static int screenWidth;
	private static int screenHeight;
	static Context appContext;

	public static Context getAppContext(){
		return appContext;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
	}

	/**
	 * 退出应用程序（关闭App）
	 */
	public final void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Kills the whole process right after asking each listed activity to finish, so nothing
		// after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 结束所有Activity
	 */
	public final void finishAllActivities() {
		finishActivitiesExcept(null);
	}

	/**
	 * 结束指定Activity以外的Activity
	 */
	public final void finishActivitiesExcept(BaseActivity except) {
		for (Activity activity : activities) {
			// With except null every listed activity is finished, which is how finishAllActivities
			// works.
			if (except == null || activity != except) {
				activity.finish();
			}
		}
	}

	public static App getInstance() {
		return instance;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth() {
		if (screenWidth == 0) {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;
		}
		return screenWidth;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight() {
		if (screenHeight == 0) {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;
		}
		return screenHeight;
	}

	/**
	 * 获取versionCode
	 */
	public static int getVersionCode() {
		int version = -1;
		try {
			version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
		} catch (Exception e) {

		}
		return version;
	}

	/**
	 * 获取versionName
	 */
	public static String getVersionName() {
		String version = null;
		try {
			version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (Exception e) {

		}
		return version;
	}
}
