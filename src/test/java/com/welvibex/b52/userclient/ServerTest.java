package com.welvibex.b52.userclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.welvibex.b52.stub.ManageServer;
import com.welvibex.b52.userclient.model.UserInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import java.lang.reflect.Field;
import java.util.Collections;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Base of the tests: a fresh server stand-in on a free port, reached through the JVM's proxy
 * settings as the app's URL stays; @Background work runs at once, @UiThread posts on idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected ManageServer server;

	@Before
	public void startServer() throws Exception {
		server = ManageServer.load().start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		BackgroundExecutor.setExecutor(Runnable::run);
		// The app's singleton outlives Robolectric's application of the test before.
		Field instance = UnauthorizedErrorHandlerSingleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The activity the system reports on top of the task; the app's 401 handler and onResume read it. */
	protected static void topTask(Class<?> activity) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, activity);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Signs in through the app's client, which keeps the session cookie in the "cookie" preferences. */
	protected static RestBean<UserInfo> signIn(ManageRestClient client, String name, String pass) {
		LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("name", name);
		form.add("pass", pass);
		return client.signIn(form);
	}
}
