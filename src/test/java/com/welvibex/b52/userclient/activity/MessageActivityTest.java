/*
 * Tests the message list of the repair user. openMessages goes through the login screen to the
 * menu it starts and opens the message tile, building each screen from the intent the one before
 * it started. Unread dots are read from the visible rows in order. The read state lives in the
 * user's own SharedPreferences under ids, as a list in which each entry ends with a comma. drag
 * sends one gesture to the pull-to-refresh layout and then advances the main looper so the list
 * can slide back.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MessageActivityTest extends ServerTest {
	/** REPAIR: m201 and m202 unread, m203 read (newest first). */
	private static final String USER = "13800000002";

	/** Signs in on the login screen, then opens the message tile of the menu it leads to. */
	private static MessageActivity_ openMessages() {
		topTask(LoginActivity_.class);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(USER);
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		idle();
		// For this user, the login screen starts MainTwoActivity_, and its intent is used to build
		// that screen.
		Activity menu = Robolectric.buildActivity(MainTwoActivity_.class, shadowOf(login).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.message).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		MessageActivity_ activity = Robolectric.buildActivity(MessageActivity_.class, next).setup().get();
		// Lets the first page request finish before the test reads the rows.
		idle();
		return activity;
	}

	private static View row(MessageActivity_ activity, int position, int id) {
		// Indexes children directly without offsetting by the first visible row, so it only fits
		// lists whose rows are all on screen.
		return activity.listView.getChildAt(position).findViewById(id);
	}

	private static List<Integer> dots(MessageActivity_ activity) {
		List<Integer> dots = new ArrayList<>();
		for (int i = 0; i < activity.listView.getChildCount(); i++) {
			dots.add(row(activity, i, R.id.message_unread).getVisibility());
		}
		return dots;
	}

	/** A finger's drag over the layout, then the slide back of the list (200 ms). */
	private static void drag(PullToRefreshLayout layout, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		// The move goes halfway first and then to the end, 10 ms apart; drag(300, 0) moves through
		// y=150 to 0.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
		// 300 ms of looper time leaves room for the 200 ms slide back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void openingShowsTheFirstPageWithDatesAndUnreadDots() {
		MessageActivity_ activity = openMessages();

		// The progress dialog was the latest dialog shown, and it was dismissed once the first
		// page arrived.
		assertEquals(activity.progressDialog, ShadowDialog.getLatestDialog());
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(3, activity.listView.getChildCount());
		assertEquals("2025/03/01", ((TextView) row(activity, 1, R.id.date)).getText().toString());
		assertEquals("B52000103 第二层需要换货", ((TextView) row(activity, 1, R.id.message)).getText().toString());
		assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.INVISIBLE), dots(activity));
	}

	@Test
	public void pullDownReloadsTheFirstPageAndPullUpAppendsNothingFromAnEmptyPage() {
		MessageActivity_ activity = openMessages();
		List<Runnable> requests = new ArrayList<>();
		// Background calls are queued instead of run, so each pull's request runs only when the
		// test runs it, while the list is still shifted.
		BackgroundExecutor.setExecutor(requests::add);

		drag(activity.refreshLayout, 300, 0);
		// The finger moved up, so the list is shifted up until its request is run and answered.
		assertTrue(activity.listView.getTranslationY() < 0);
		requests.remove(0).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, activity.listView.getTranslationY(), 0);
		assertEquals(3, activity.listView.getCount());

		// Each pull down reloads the first page, which replaces the rows, so the count stays at 3
		// instead of growing.
		for (int i = 0; i < 2; i++) {
			drag(activity.refreshLayout, 20, 350);
			assertTrue(activity.listView.getTranslationY() > 0);
			requests.remove(0).run();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			assertEquals(0, activity.listView.getTranslationY(), 0);
			assertEquals(3, activity.listView.getCount());
		}
	}

	@Test
	public void openingAMessageMarksItReadOnceAndShowsItsDetail() {
		MessageActivity_ activity = openMessages();
		View unread = row(activity, 1, R.id.layout);

		// The already-read row is clicked first, then the unread row twice; only the unread row's
		// id may be stored, and only once.
		row(activity, 2, R.id.layout).performClick();
		unread.performClick();
		unread.performClick();

		// The stored list holds each id followed by a comma.
		assertEquals("m202,", activity.preferences.getString("ids", null));
		assertEquals(List.of(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), dots(activity));
		DetailMsgActivity_ detail = Robolectric.buildActivity(DetailMsgActivity_.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The detail screen shows the message time as month/day, short weekday and hours:minutes.
		assertEquals("03/01 Sat 16:40", detail.timeView.getText().toString());
		assertEquals("B52000103 第二层需要换货", detail.contentView.getText().toString());
		detail.findViewById(R.id.btn_back).performClick();
		assertTrue(detail.isFinishing());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onceAnIdIsReadHereTheIdsReadHereDecideTheDots() {
		// Marks m201 as read before the screen opens; the expected dots show that once the stored
		// list exists, it decides the dots instead of the read flag each message carries.
		RuntimeEnvironment.getApplication().getSharedPreferences(USER, 0).edit().putString("ids", "m201,").commit();

		MessageActivity_ activity = openMessages();

		assertEquals(List.of(View.INVISIBLE, View.VISIBLE, View.VISIBLE), dots(activity));
	}
}
