/*
 * Tests the gesture lock: the offer to set a pattern after sign-in, setting it, the lock screen
 * that appears when the app comes back from the background, the lockout after wrong drawings, and
 * the forget and double-back exits. draw turns cell numbers 1 to 9 into touch events over the 3x3
 * grid, and setGesture enters a pattern twice with next after each, as the setting screen
 * requires. Started screens are taken from the application shadow's queue and built by hand, so
 * each step follows the intent that the previous screen started. The stored pattern and lockout
 * deadline live in shared preferences, which the lockout test edits to move the deadline closer.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class GestureTest extends ServerTest {

	/**
	 * The application context, used to read the "local" and "count_down" preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Its shadow's process list decides whether the app looks to be in the foreground when a
	 * screen stops.
	 */
	private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

	private Intent next() {
		// Each call takes one intent off the application's queue, so null means nothing else was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Intent next(Class<?> expected) {
		Intent intent = next();
		// When no screen was started, the expected class name is compared with null, so the
		// assertion fails and names the missing screen.
		assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** A finger goes down on the first cell, moves across the gaps to each next one and lifts. */
	private static void draw(Activity activity, GestureLockViewGroup grid, int... cells) {
		int[] at = new int[2];
		grid.getLocationInWindow(at);
		// A cell is a third of the grid's shorter side.
		float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
		long down = SystemClock.uptimeMillis();
		float lastX = 0, lastY = 0;
		for (int i = 0; i < cells.length; i++) {
			// Cell n sits at column (n - 1) % 3 and row (n - 1) / 3, offset -1..1 from the grid's
			// centre; cell 6 gives column offset 1 and row offset 0, one cell right of centre on
			// the middle row.
			float x = at[0] + grid.getWidth() / 2f + ((cells[i] - 1) % 3 - 1) * size;
			float y = at[1] + grid.getHeight() / 2f + ((cells[i] - 1) / 3 - 1) * size;
			// From the second cell on, a move to the midpoint of the two cells comes first, so the
			// finger crosses the gap between them.
			if (i > 0)
				activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, (x + lastX) / 2, (y + lastY) / 2, 0));
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			lastX = x;
			lastY = y;
		}
		// Lifting at the last cell ends the drawing.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, lastX, lastY, 0));
	}

	/** Draws the pattern twice with next after each, as the setting screen asks. */
	private static void setGesture(SetGesturesPasswordActivity_ set, int... cells) {
		draw(set, set.gestureLockView, cells);
		set.nextButton.performClick();
		draw(set, set.gestureLockView, cells);
		// next is enabled only when the second drawing matches the first, as the differing-drawing
		// test shows.
		assertTrue(set.nextButton.isEnabled());
		set.nextButton.performClick();
	}

	private PGMNexusActivity_ lockScreen() {
		return Robolectric.buildActivity(PGMNexusActivity_.class).setup().get();
	}

	/** Home and back: onStop sees no process of the app at foreground importance. */
	private void toBackgroundAndBack(ActivityController<?> controller, Class<?> top) {
		// With no processes listed, the stop sees no app process at foreground importance.
		shadowOf(activityManager).setProcesses(Collections.emptyList());
		topTask(top);
		controller.pause().stop().restart().resume();
	}

	@Test
	public void signInOffersTheGestureThatThenUnlocksOnReturnFromTheBackground() {
		topTask(LoginActivity_.class);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		login.usernameEdit.setText("13800000003");
		login.passwordEdit.setText("123456");
		login.loginButton.performClick();
		idle();
		ActivityController<DiaLogIsSetGestures_> offerController = Robolectric.buildActivity(DiaLogIsSetGestures_.class, next(DiaLogIsSetGestures_.class)).setup();
		toBackgroundAndBack(offerController, DiaLogIsSetGestures_.class);
		// Returning from the background starts nothing while no gesture is stored.
		assertNull("no gesture stored yet", next());

		offerController.get().findViewById(R.id.go_next).performClick();
		SetGesturesPasswordActivity_ set = Robolectric.buildActivity(SetGesturesPasswordActivity_.class, next(SetGesturesPasswordActivity_.class)).setup().get();
		setGesture(set, 1, 2, 3, 6);
		String stored = app.getSharedPreferences("local", 0).getString("local", "");
		// The pattern is stored as 32 uppercase hex characters, not as the cell numbers.
		assertTrue(stored, stored.matches("[0-9A-F]{32}"));

		ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, next(MainActivity_.class)).setup();
		toBackgroundAndBack(main, MainActivity_.class);
		// With a gesture stored, returning from the background opens the lock screen, and drawing
		// the same pattern opens the main screen and finishes the lock.
		PGMNexusActivity_ lock = Robolectric.buildActivity(PGMNexusActivity_.class, next(PGMNexusActivity_.class)).setup().get();
		draw(lock, lock.gestureLockView, 1, 2, 3, 6);
		next(MainActivity_.class);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void settingRefusesShortOrDifferingDrawingsAndCancelLeaves() throws Exception {
		SetGesturesPasswordActivity_ set = Robolectric.buildActivity(SetGesturesPasswordActivity_.class).setup().get();
		draw(set, set.gestureLockView, 1, 2, 3);
		// Three cells are too few: the hint asks for four and next stays disabled.
		assertEquals(set.getString(R.string.four), set.hintText.getText().toString());
		assertFalse(set.nextButton.isEnabled());

		draw(set, set.gestureLockView, 1, 2, 3, 6);
		set.nextButton.performClick();
		draw(set, set.gestureLockView, 1, 2, 5, 6);
		// A second drawing that differs from the first asks to draw again and keeps next disabled.
		assertEquals(set.getString(R.string.again_please), set.hintText.getText().toString());
		assertFalse(set.nextButton.isEnabled());
		// ClearDelayRunnable's reset lands a second later
		Thread.sleep(1200);
		idle();

		set.cancelButton.performClick();
		// Cancel opens the main screen and finishes the setting screen.
		next(MainActivity_.class);
		assertTrue(set.isFinishing());
	}

	@Test
	public void wrongDrawingsLockForThirtySecondsAcrossVisits() {
		setGesture(Robolectric.buildActivity(SetGesturesPasswordActivity_.class).setup().get(), 1, 2, 3, 6);
		next(MainActivity_.class);
		// The lockout deadline is stored under the signed-in name, so the name is set first.
		app.getSharedPreferences("local", 0).edit().putString("name", "13800000003").commit();
		PGMNexusActivity_ lock = lockScreen();
		draw(lock, lock.gestureLockView, 7, 8, 9, 6);
		draw(lock, lock.gestureLockView, 7, 8, 9, 6);
		// The first two wrong drawings leave the hint empty; the third shows the error.
		assertEquals("", lock.hintText.getText().toString());
		draw(lock, lock.gestureLockView, 7, 8, 9, 6);
		assertEquals("图案错误", lock.hintText.getText().toString());
		// After idling, the hint counts down from 30 seconds, resend is shown and forget is
		// disabled.
		idle();
		assertEquals(lock.getString(R.string.count_down_format, 30), lock.hintText.getText().toString());
		assertEquals(View.VISIBLE, lock.resendButton.getVisibility());
		assertFalse(lock.forgetHandPasswordText.isEnabled());
		SharedPreferences countDown = app.getSharedPreferences("count_down", 0);
		// The deadline is stored in epoch milliseconds; a 25 to 30 second window allows for the
		// time the test itself takes.
		long left = countDown.getLong("13800000003", 0) - System.currentTimeMillis();
		assertTrue(left + " ms", left > 25000 && left <= 30000);
		draw(lock, lock.gestureLockView, 1, 2, 3, 6);
		// A correct drawing during the lockout starts nothing.
		assertNull("the cover takes the drawing", next());

		// ten seconds later the screen is opened again
		countDown.edit().putLong("13800000003", System.currentTimeMillis() + 20500).commit();
		PGMNexusActivity_ again = lockScreen();
		idle();
		String hint = again.hintText.getText().toString();
		// A fresh screen reads the stored deadline and shows the remaining seconds, from 10 to 20.
		assertTrue(hint, hint.matches("尝试次数过多，请(1[0-9]|20)秒后重试"));
		// Twenty-one seconds on the main looper let the countdown end, which clears the hint,
		// hides resend and accepts the correct drawing again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals("", again.hintText.getText().toString());
		assertEquals(View.GONE, again.resendButton.getVisibility());
		draw(again, again.gestureLockView, 1, 2, 3, 6);
		next(MainActivity_.class);
	}

	@Test
	public void forgetOpensTheMainScreenAndBackTwiceExits() {
		PGMNexusActivity_ lock = lockScreen();
		lock.forgetHandPasswordText.performClick();
		// Forget starts the main screen but leaves the lock screen open.
		next(MainActivity_.class);
		assertFalse(lock.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The first back only toasts, asking for a second press; a second press kills the process
		// and finishes the screen.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(lock.isFinishing());
	}
}
