package com.welvibex.b52.userclient;

import com.welvibex.b52.stub.ManageServer;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import java.lang.reflect.Field;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
}
