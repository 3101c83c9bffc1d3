/*
 * Checks the REST client's session handling. Signing in must fill the cookie store that refresh
 * then reuses, a wrong password must be refused with the server's message, and a call made with a
 * stale session must reach UnauthorizedErrorHandlerSingleton, which clears the stored cookie and
 * role. client(context) attaches that handler to every client built here.
 */
package com.welvibex.b52.userclient.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.activity.LoginActivity_;
import com.welvibex.b52.userclient.model.UserInfo;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManageRestClientTest extends ServerTest {

	private ManageRestClient client(Context context) {
		ManageRestClient client = new ManageRestClient(context);
		// Without this handler, an unauthorized answer would not clear the stored session, which
		// the last test relies on.
		client.setRestErrorHandler(UnauthorizedErrorHandlerSingleton.getInstance(context));
		return client;
	}

	@Test
	public void signInKeepsTheSessionCookieForRefresh() {
		Application app = RuntimeEnvironment.getApplication();
		ManageRestClient client = client(app);

		RestBean<UserInfo> signIn = signIn(client, "13800000001", "123456");

		assertEquals("C_000", signIn.getCode());
		assertEquals("PLACE", signIn.getData().getRole());
		String cookie = server.lastCookie();
		// Only the two ends of the sent cookie header are checked: the device and signature
		// prefix, and the version suffix.
		assertTrue(cookie, cookie.startsWith("device=android;signature="));
		assertTrue(cookie, cookie.endsWith("vn=1.1.11;vc=20;"));
		SharedPreferences cookies = app.getSharedPreferences("cookie", 0);
		// Sign-in must store at least one entry in the cookie preferences, which is what refresh
		// needs.
		assertTrue(cookies.getAll().toString(), !cookies.getAll().isEmpty());
		// refresh works without signing in again because it reuses the stored cookie.
		assertEquals("C_000", client.refresh().getCode());
		assertEquals("PLACE", client.refresh().getData().getRole());
	}

	@Test
	public void wrongPasswordIsRefused() {
		// This form's SHA-256 begins with a zero digit, which the signature keeps.
		RestBean<UserInfo> signIn = signIn(client(RuntimeEnvironment.getApplication()), "13800000001", "100014");

		assertNotEquals("C_000", signIn.getCode());
		assertEquals("用户名或密码错误", signIn.getMsg());
	}

	@Test
	public void confinedCallWithoutSessionReachesTheUnauthorizedHandler() {
		Application app = RuntimeEnvironment.getApplication();
		// A stale session id and a role are stored so that the call is sent with a session the
		// server will reject.
		app.getSharedPreferences("cookie", 0).edit().putString("JSESSIONID", "stale").commit();
		app.getSharedPreferences("local", 0).edit().putString("role", "PLACE").commit();
		topTask(LoginActivity_.class);

		// The handled unauthorized answer leaves refresh returning null.
		assertNull(client(app).refresh());

		// The handler has cleared every cookie and removed the stored role.
		assertTrue(app.getSharedPreferences("cookie", 0).getAll().isEmpty());
		assertNull(app.getSharedPreferences("local", 0).getString("role", null));
	}
}
