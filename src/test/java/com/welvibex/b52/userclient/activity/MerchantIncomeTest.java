/*
 * Drives the seller screens under Robolectric, from the login screen through the seller home to
 * the machine income, ad goods and ad income screens. signIn types the credentials, and follow
 * then builds whichever activity the previous one started, using the started intent so that its
 * extras arrive. Each figure read from a TextView is compared with server.income for the same
 * user, machine, ad and date range, either month to date or year to date. settle has to run after
 * a screen is built and after each pull so that scheduled and draw-driven work finishes before
 * anything is read. drag sends the touch streams for the pull gestures.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.adapter.MachineLucreAdapter;
import com.welvibex.b52.userclient.adapter.MachineLucreListAdapter;
import com.welvibex.b52.userclient.model.MachineListInfo;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A PLACE user's income screens, each figure checked against the stand-in's own sums. */
public class MerchantIncomeTest extends ServerTest {
	/**
	 * The account every test signs in as, and the user key passed to server.income for every
	 * expected sum.
	 */
	static final String USER = "13800000001";
	final LocalDate today = LocalDate.now();
	/**
	 * The first day of the current month, so that month..today is the month-to-date range; on the
	 * 14th, the range runs from the 1st to the 14th.
	 */
	final LocalDate month = today.withDayOfMonth(1);

	/** Signs the PLACE user in on the login screen and follows it to the seller's home. */
	private SellerMainActivity_ signIn() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		topTask(LoginActivity_.class);
		// setup() takes the activity through create, start and resume, so its views exist before
		// the fields are filled.
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		((TextView) login.findViewById(R.id.et_username)).setText(USER);
		((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// Lets the sign-in request and its callback finish; only after that has the login screen
		// started its next activity.
		idle();
		// The cast fails the test if the signed-in role led anywhere other than the seller home.
		return (SellerMainActivity_) follow(login);
	}

	/** Starts the activity that the screen has just started, as the system would, and lets it settle. */
	private static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so a later
		// call sees only screens started afterwards.
		Intent next = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent's component name, and the same intent is passed in so
		// that extras such as machineNo reach the new screen.
		Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle(activity);
		return activity;
	}

	/** Lays out and draws the screen a few times, a second apart, so that its count-up animations run to their end. */
	private static void settle(Activity activity) {
		View root = activity.getWindow().getDecorView();
		for (int i = 0; i < 3; i++) {
			// Each pass advances the main looper clock by one second, then draws the whole decor
			// view into a throwaway bitmap.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// Math.max(1, …) keeps the bitmap at least 1×1, because the decor view can still be 0
			// wide or high here and createBitmap rejects a zero size.
			root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
		}
		// One last idle runs whatever the final draw scheduled.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static double figure(String text) {
		return Double.parseDouble(text);
	}

	/** The row on screen, or the one that the list's adapter makes for a position scrolled off. */
	private static View row(ListView list, int position) {
		// Child views are indexed from the first visible row, so with row 2 at the top, position 5
		// is child 3; a row scrolled off gives null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// A row that is off screen is built fresh by the adapter, so its text still shows what the
		// adapter holds for that position.
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	private static Class<?> started(Activity activity) throws Exception {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started, so a test can assert that a click did not
		// navigate.
		return next == null ? null : Class.forName(next.getComponent().getClassName());
	}

	static void drag(View view, float... ys) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first point is DOWN, the last is UP and any between are MOVE; drag(v, 10, 40,
			// 100) sends DOWN at 10, MOVE at 40 and UP at 100. With a single point, only a DOWN is
			// sent.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All points sit at x=50, 20 ms apart, and share one down time, so the view reads them
			// as one gesture.
			MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, 50, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private MachineLucreActivity_ firstMachine(SellerMainActivity_ home) throws Exception {
		ListView list = home.machineListView;
		// Position 1 is the first machine row, because position 0 of this list starts nothing when
		// clicked.
		list.performItemClick(row(list, 1), 1, 1);
		return (MachineLucreActivity_) follow(home);
	}

	@Test
	public void sellerHomeShowsTheIncomeAndOpensTheMachinesAdQueryAndSettings() throws Exception {
		SellerMainActivity_ home = signIn();

		// The header counts 3 machines, while the list below holds 4 entries because position 0 is
		// not a machine.
		assertEquals(home.getString(R.string.seller_head_left, 3), text(home, R.id.seller_main_tv_machines));
		// Compared as doubles with zero tolerance, so the screen may format the number differently
		// (for example with trailing zeros) but must show the same value.
		assertEquals(figure(server.income(USER, null, null, month, today)), figure(text(home, R.id.seller_main_tv_lucreM)), 0);
		assertEquals(figure(server.income(USER, null, null, today.withDayOfYear(1), today)), figure(text(home, R.id.seller_main_tv_lucreY)), 0);
		ListView list = home.machineListView;
		assertEquals(4, list.getCount());
		for (int position = 1; position < list.getCount(); position++) {
			MachineListInfo machine = (MachineListInfo) list.getItemAtPosition(position);
			assertEquals(machine.getMachineNo(), text(row(list, position), R.id.seller_item_tv_2));
			// Compared as strings, so each machine row must show exactly the text that
			// server.income returns.
			assertEquals(server.income(USER, machine.getMachineNo(), null, month, today), text(row(list, position), R.id.seller_item_tv_3));
		}

		list.performItemClick(row(list, 0), 0, 0);
		// Clicking position 0 must start nothing.
		assertNull(started(home));
		list.performItemClick(row(list, 2), 2, 2);
		Intent machine = shadowOf(home).getNextStartedActivity();
		assertEquals(MachineLucreActivity_.class.getName(), machine.getComponent().getClassName());
		// The clicked machine's number travels in the machineNo extra, which the machine income
		// screen reads.
		assertEquals(((MachineListInfo) list.getItemAtPosition(2)).getMachineNo(), machine.getStringExtra("machineNo"));
		home.findViewById(R.id.next).performClick();
		assertEquals(AdConditionActivity_.class, started(home));
		home.findViewById(R.id.seller_main_tv_setting).performClick();
		assertEquals(SettingActivity_.class, started(home));
	}

	@Test
	public void backGoesToTheMainMenuOnlyWhenAskedWithTypeOne() throws Exception {
		SellerMainActivity_ home = signIn();
		// Without a type extra, back only finishes the home screen.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertNull(started(home));

		// With type 1, back must open MainActivity_ and then finish.
		SellerMainActivity_ fromMenu = Robolectric.buildActivity(SellerMainActivity_.class,
				new Intent(home, SellerMainActivity_.class).putExtra("type", 1)).setup().get();
		idle();
		// The back key goes in as a DOWN then UP pair through dispatchKeyEvent, so it takes the
		// key path rather than calling onBackPressed.
		fromMenu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		fromMenu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity_.class, started(fromMenu));
		assertTrue(fromMenu.isFinishing());
	}

	@Test
	public void pullingTheZoomFarReloadsThePageAndPullingUpLoadsTheNextOne() throws Exception {
		SellerMainActivity_ home = signIn();
		ListView list = home.machineListView;
		View wheel = home.findViewById(R.id.progressBar);
		// Pull distances are given in dp and scaled by density, so the gestures cross the same
		// thresholds on any screen density.
		float dp = home.getResources().getDisplayMetrics().density;

		// A pull of about 60 dp that eases back before release must not show the progress wheel.
		drag(list, 10, 40, 40 + 60 * dp, 60 * dp);
		assertEquals(View.GONE, wheel.getVisibility());

		// A pull of about 240 dp that is still at full stretch on release shows the wheel until
		// the reload answers.
		drag(list, 10, 40, 40 + 240 * dp, 40 + 240 * dp);
		assertEquals(View.VISIBLE, wheel.getVisibility());
		idle();
		assertEquals(View.GONE, wheel.getVisibility());
		// The reload replaces the rows instead of adding to them, so the count is still 4.
		assertEquals(4, list.getCount());

		// the stand-in's second page is empty: the rows stay, none comes twice
		drag(home.refreshLayout, 400, 370, 370 - 200 * dp, 370 - 200 * dp);
		settle(home);
		assertEquals(4, list.getCount());
	}

	@Test
	public void machineIncomeShowsItsFiguresAndAdsAndReloadsOnPull() throws Exception {
		MachineLucreActivity_ screen = firstMachine(signIn());
		String machineNo = screen.machineId;

		assertEquals("机器编号" + machineNo, text(screen, R.id.machine_lucre_tv_identifier));
		assertEquals("铺点时间：2024-06-18", text(screen, R.id.machine_lucre_tv_while));
		// Parsed as doubles on both sides so that a count-up animation or the number's formatting
		// does not matter, only its final value.
		assertEquals(figure(server.income(USER, machineNo, null, month, today)), figure(text(screen, R.id.machine_lucre_tv_lucre)), 0);
		ListView list = screen.listView;
		assertEquals(4, list.getCount());
		assertEquals(today.toString(), text(row(list, 0), R.id.machine_lucre_item_tv1));
		assertEquals(server.income(USER, machineNo, null, today, today), text(row(list, 0), R.id.machine_lucre_item_tv2));
		// The pinned header lies over the first row: today's income is drawn in it, in a cell of some width.
		Field pinned = PinnedHeaderListView.class.getDeclaredField("header");
		pinned.setAccessible(true);
		TextView todaysIncome = (TextView) ((View) pinned.get(list)).findViewById(R.id.machine_lucre_item_tv2);
		assertEquals(server.income(USER, machineNo, null, today, today), todaysIncome.getText().toString());
		// A width above zero shows that the header was measured and laid out, which settle's
		// drawing brings about.
		assertTrue(todaysIncome.getWidth() > 0);
		assertEquals("清泉饮品有限公司", text(row(list, 1), R.id.machine_lucre_item_tv1));
		assertEquals("旭日食品有限公司", text(row(list, 2), R.id.machine_lucre_item_tv1));
		// Row 3 keeps its id in name2; the ad screens below are opened from rows like this one.
		assertEquals("1003", ((MachineLucreInfo) list.getItemAtPosition(3)).getName2());

		// The drag goes down about 200 dp and is released at y=300, a pull-down reload that must
		// leave the same 4 rows.
		drag(screen.refreshLayout, 10, 40, 40 + 200 * screen.getResources().getDisplayMetrics().density, 300);
		settle(screen);
		assertEquals(4, list.getCount());

		screen.findViewById(R.id.machine_lucre_tv_setting).performClick();
		assertEquals(SettingActivity_.class, started(screen));
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pinnedHeaderShowsTheGroupOfTheTopRowScrollingDownAndBack() {
		Context app = RuntimeEnvironment.getApplication();
		// Two groups, each made of a date row followed by a company row that carries the same
		// group id in its first field.
		List<MachineLucreInfo> rows = Arrays.asList(new MachineLucreInfo("1", "2025-01-06", "3.00"), new MachineLucreInfo("1", "清泉饮品有限公司", "1001"),
				new MachineLucreInfo("2", "2025-01-07", "5.00"), new MachineLucreInfo("2", "旭日食品有限公司", "1002"));
		// Both adapters must fill the pinned header the same way.
		for (PinnedHeaderListView.PinnedHeaderListener adapter : new PinnedHeaderListView.PinnedHeaderListener[] {
				new MachineLucreAdapter(rows, app, "B52000101"), new MachineLucreListAdapter(rows, app, "B52000101") }) {
			View header = LayoutInflater.from(app).inflate(R.layout.item_machine_lucre_1_title, null);
			// Position 2 is a date row, so the header shows that row's own date.
			adapter.configurePinnedHeader(header, 2);
			assertEquals("2025-01-07", text(header, R.id.machine_lucre_item_tv1));
			// Moving back to position 1, a company row, must rewrite the header with its group's
			// date row and the income from that row, not keep what the last call set.
			adapter.configurePinnedHeader(header, 1);
			assertEquals("2025-01-06", text(header, R.id.machine_lucre_item_tv1));
			assertEquals("3.00", text(header, R.id.machine_lucre_item_tv2));
		}
	}

	@Test
	public void adGoodsShowTheAdsDateAndGoods() throws Exception {
		MachineLucreActivity_ screen = firstMachine(signIn());
		// Clicking the second text of a company row opens that ad's goods screen.
		row(screen.listView, 1).findViewById(R.id.machine_lucre_item_tv2).performClick();
		AdGoodsActivity_ goods = (AdGoodsActivity_) follow(screen);

		assertEquals("清泉饮品有限公司", text(goods, R.id.ad_goods_tv_title));
		// The ad id is the row's name2 value.
		assertEquals("1001", goods.adId);
		assertEquals(1, goods.listView.getCount());
		assertEquals("2025-01-06", text(row(goods.listView, 0), R.id.ad_goods_item_tv1));
		assertEquals("清泉矿泉水 550ml", text(row(goods.listView, 0), R.id.ad_goods_item_tv2));
		goods.findViewById(R.id.btn_back).performClick();
		assertTrue(goods.isFinishing());
	}

	@Test
	public void adIncomeShowsTheMonthsIncomeOfTheAdAtTheMachine() throws Exception {
		MachineLucreActivity_ screen = firstMachine(signIn());
		// Clicking the third text of a company row opens that ad's income screen for this machine.
		row(screen.listView, 2).findViewById(R.id.machine_lucre_item_tv3).performClick();
		AdLucreActivity_ lucre = (AdLucreActivity_) follow(screen);

		assertEquals("旭日食品有限公司", text(lucre, R.id.ad_lucre_tv_title));
		assertEquals(1, lucre.listView.getCount());
		// The row label is the year and month, the first 7 characters of an ISO date.
		assertEquals(today.toString().substring(0, 7), text(row(lucre.listView, 0), R.id.ad_lucre_item_tv1));
		// The expected sum is narrowed to this machine and ad 1002 over month to date.
		assertEquals(server.income(USER, screen.machineId, "1002", month, today), text(row(lucre.listView, 0), R.id.ad_lucre_item_tv2));
	}

	@Test
	public void aMachineNotOfTheUserShowsTheRefusalAndLetsGoOfTheDialog() throws Exception {
		SellerMainActivity_ home = signIn();
		// The screen is given a machine number that is not among the signed-in user's machines.
		MachineLucreActivity_ screen = Robolectric.buildActivity(MachineLucreActivity_.class,
				new Intent(home, MachineLucreActivity_.class).putExtra("machineNo", "B52000103")).setup().get();
		settle(screen);

		assertEquals("机器不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.listView.getCount());
		// The failed call must still close the progress dialog and leave the list empty.
		assertFalse(screen.progressDialog.isShowing());
	}
}
