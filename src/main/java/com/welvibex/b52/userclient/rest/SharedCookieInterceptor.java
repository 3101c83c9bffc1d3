/*
 * Builds the cookie interceptor with plain construction, filling context and the "cookie"
 * preferences itself because no injection step runs.
 */
package com.welvibex.b52.userclient.rest;

import android.content.Context;

public final class SharedCookieInterceptor extends CookieInterceptor {

	private Context appContext;

	private SharedCookieInterceptor(Context context) {
		this.appContext = context;

		this.context = this.appContext;
		this.prefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	public static SharedCookieInterceptor create(Context context) {
		return new SharedCookieInterceptor(context);
	}
}
