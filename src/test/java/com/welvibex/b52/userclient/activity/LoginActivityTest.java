/*
 * Covers sign-in from the launcher, the role-based routing of later starts, the two main menus,
 * log-out and expired sessions against the test server. launch marks the login screen as the top
 * task and builds whichever activity class the intent names, so the same helper serves the
 * package's launch intent and the login intents that log-out and expiry start. Sessions carry over
 * between starts through the "local" preferences (role, name) and the "cookie" preferences, which
 * the tests edit to set up each case. start checks that an intent names the expected screen before
 * building it.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.widget.ClearEditText;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the main menus, log-out and session expiry, from the launcher. */
public class LoginActivityTest extends ServerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent launchIntent() {
		// The package manager's launch intent, which names the launcher activity.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the launcher activity with the login screen on top, as a phone does. */
	private Activity launch(Intent intent) throws Exception {
		topTask(LoginActivity_.class);
		// The class comes from the intent, so one helper builds both the launcher and any intent
		// that a screen started.
		Class<? extends Activity> launcher = Class.forName(screen(intent)).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Fills both fields and clicks, without idling, so callers can check the state during the
	 * request.
	 */
	private static void type(Activity login, String name, String pass) {
		((TextView) login.findViewById(R.id.et_username)).setText(name);
		((TextView) login.findViewById(R.id.et_pwd)).setText(pass);
		login.findViewById(R.id.btn_login).performClick();
	}

	private Intent signIn(String name) throws Exception {
		Activity login = launch(launchIntent());
		type(login, name, "123456");
		idle();
		// The first screen started after sign-in, which depends on the user's role.
		return shadowOf(login).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), screen(intent));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private String role() {
		// Null when no role is stored, as after log-out.
		return app.getSharedPreferences("local", 0).getString("role", null);
	}

	@Test
	public void launcherOpensOnTheLoginScreenWithItsFieldsAndButton() throws Exception {
		Activity activity = launch(launchIntent());

		assertEquals(LoginActivity_.class, activity.getClass());
		assertNotNull((ClearEditText) activity.findViewById(R.id.et_username));
		assertNotNull((ClearEditText) activity.findViewById(R.id.et_pwd));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
	}

	@Test
	public void signInShowsProgressThenOpensTheGestureOfferAndTheMainMenu() throws Exception {
		Activity login = launch(launchIntent());
		type(login, "13800000003", "123456");

		// While the request runs, the button is disabled and a progress dialog shows.
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertTrue(login.isFinishing());
		// This user's role routes through the gesture offer; cancelling it opens the main menu.
		assertEquals("PLACE&REPAIR", role());
		DiaLogIsSetGestures_ offer = start(DiaLogIsSetGestures_.class, shadowOf(login).getNextStartedActivity());
		offer.findViewById(R.id.cancel).performClick();
		assertNotNull(start(MainActivity_.class, shadowOf(offer).getNextStartedActivity()));
	}

	@Test
	public void signInChecksInOrderAndToastsRefusals() throws Exception {
		Activity login = launch(launchIntent());
		// Checks run in order: a blank name is refused before the too-short password is looked at.
		type(login, " ", "12");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// Five characters are refused, so a password needs at least six.
		type(login, "13800000001", "12345");
		assertEquals("密码应不少于6位", ShadowToast.getTextOfLatestToast());
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = manager.getActiveNetworkInfo();
		// With no active network the request is not sent; the original network is restored
		// afterwards.
		shadowOf(manager).setActiveNetworkInfo(null);
		type(login, "13800000001", "123456");
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
		shadowOf(manager).setActiveNetworkInfo(connected);
		// Refusals found before sending leave the button enabled.
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());

		Activity again = launch(launchIntent());
		type(again, "13800000001", "654321");
		idle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the screen shows the server-error toast, enables the button
		// again and stays open.
		server.stop();
		type(again, "13800000001", "123456");
		idle();
		assertEquals(app.getString(R.string.seller_server_error), ShadowToast.getTextOfLatestToast());
		assertTrue(again.findViewById(R.id.btn_login).isEnabled());
		assertFalse(again.isFinishing());
		again.findViewById(R.id.tv_forgetPwd).performClick();
		assertEquals(ForgetPasswordActivity_.class.getName(), screen(shadowOf(again).getNextStartedActivity()));
	}

	@Test
	public void startSignsInAgainUnlessBackFromLogOut() throws Exception {
		signIn("13800000002");
		// The role is removed after sign-in, so the next start has to route without it.
		app.getSharedPreferences("local", 0).edit().remove("role").commit();

		// back_login 256 keeps the login screen open and starts nothing.
		Activity back = launch(launchIntent().putExtra("back_login", 256));
		assertFalse(back.isFinishing());
		assertNull(shadowOf(back).getNextStartedActivity());
		// A plain launch finishes at once and opens MainTwoActivity_.
		Activity start = launch(launchIntent());
		assertTrue(start.isFinishing());
		start(MainTwoActivity_.class, shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void signedInRoleGatesTheUpdateCheckAndRoutesTheNextStart() throws Exception {
		// The "PLACE" role goes straight to the seller's main screen.
		assertEquals(SellerMainActivity_.class.getName(), screen(signIn("13800000001")));
		assertEquals("PLACE", role());
		// A newer app version on the server makes the menu show the "update" fragment.
		server.setAppVersion(21, "1.1.12", "新版本", false);

		MainTwoActivity_ menu = start(MainTwoActivity_.class, new Intent(app, MainTwoActivity_.class));
		idle();
		assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("update"));
		// Even with the server down, the next launch routes by the stored role to the seller's
		// main screen.
		server.stop();
		Activity next = launch(launchIntent());
		assertTrue(next.isFinishing());
		assertEquals(SellerMainActivity_.class.getName(), screen(shadowOf(next).getNextStartedActivity()));

		// Without a stored role the menu shows no update dialog.
		app.getSharedPreferences("local", 0).edit().remove("role").commit();
		menu = start(MainTwoActivity_.class, new Intent(app, MainTwoActivity_.class));
		idle();
		assertNull(menu.getSupportFragmentManager().findFragmentByTag("update"));
	}

	@Test
	public void mainMenusOpenTheirScreensAndBackTwiceExits() {
		MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
		// Parallel arrays: tile i opens screen i; the first three tiles are checked on both menus,
		// the fourth only on MainActivity_.
		int[] tiles = {R.id.replenishment, R.id.message, R.id.setting, R.id.merchant};
		Class<?>[] screens = {ReplenishmentActivity_.class, MessageActivity_.class, SettingActivity_.class, SellerMainActivity_.class};
		MainTwoActivity_ two = start(MainTwoActivity_.class, new Intent(app, MainTwoActivity_.class));
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), screen(shadowOf(main).getNextStartedActivity()));
			if (i < 3) {
				two.findViewById(tiles[i]).performClick();
				assertEquals(screens[i].getName(), screen(shadowOf(two).getNextStartedActivity()));
			}
		}

		for (Activity menu : new Activity[] {main, two}) {
			// Resetting makes the latest toast the one from this round.
			ShadowToast.reset();
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowProcess.wasKilled(Process.myPid()));
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			// Exiting finishes both menus; clearing the killed list lets the second menu's round
			// start unkilled.
			assertTrue(main.isFinishing() && two.isFinishing());
			ShadowProcess.clearKilledProcesses();
		}
	}

	@Test
	public void aClosedScreenLeavesTheAppsListOfOpenScreens() throws Exception {
		// Reads the App instance's private "activities" list by reflection; a built screen is in
		// it and is gone after destroy.
		Field field = App.class.getDeclaredField("activities");
		field.setAccessible(true);
		List<?> open = (List<?>) field.get(App.getInstance());
		ActivityController<SettingActivity_> setting = Robolectric.buildActivity(SettingActivity_.class).setup();
		assertTrue(open.contains(setting.get()));

		setting.pause().stop().destroy();
		assertFalse(open.contains(setting.get()));
	}

	@Test
	public void logOutEndsTheSessionAndOpensTheLoginWithoutSigningIn() throws Exception {
		signIn("13800000003");
		MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
		SettingActivity_ setting = start(SettingActivity_.class, new Intent(app, SettingActivity_.class));

		setting.findViewById(R.id.log_out).performClick();
		// Log-out finishes the main screen, clears the role and starts the login with back_login
		// 256.
		idle();
		assertTrue(main.isFinishing());
		assertNull(role());
		Intent login = shadowOf(setting).getNextStartedActivity();
		assertEquals(256, login.getIntExtra("back_login", 0));
		Activity back = launch(login);
		// The login opened by log-out shows the last user name and does not sign in again.
		assertEquals("13800000003", ((TextView) back.findViewById(R.id.et_username)).getText().toString());
		assertFalse(back.isFinishing());
	}

	@Test
	public void expiredSessionClearsAndRelaunchesExceptOnTheLoginScreen() throws Exception {
		// A stale session cookie, so the next request finds the session expired.
		app.getSharedPreferences("cookie", 0).edit().putString("JSESSIONID", "stale").commit();
		app.getSharedPreferences("local", 0).edit().putString("role", "PLACE&REPAIR").commit();
		MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
		SettingActivity_ setting = start(SettingActivity_.class, new Intent(app, SettingActivity_.class));
		// The expiry handling relaunches the login only when a screen other than the login screen
		// is on top.
		topTask(SettingActivity_.class);

		setting.findViewById(R.id.log_out).performClick();
		idle();
		// Expiry clears the cookies, shows one toast and finishes the open screens.
		assertTrue(app.getSharedPreferences("cookie", 0).getAll().isEmpty());
		assertEquals("用户登录授权过期", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing() && setting.isFinishing());
		Activity login = launch(shadowOf(app).getNextStartedActivity());

		assertEquals(LoginActivity_.class, login.getClass());
		assertFalse(login.isFinishing());
		// The relaunched login stays open: no second toast and no further screen started.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
