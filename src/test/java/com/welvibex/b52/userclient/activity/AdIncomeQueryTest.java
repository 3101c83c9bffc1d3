/*
 * Tests the seller's advertising-income query screen. It has two tabs: one takes a machine number,
 * the other a date range picked in a dialog. openQuery signs in, opens the seller home and follows
 * its next button to the query screen. Each test then drives a tab, drains the looper so the
 * request's answer arrives, and compares the started income screen's extras with figures the
 * server computes itself. Further tests cover the number history kept in the fragment's
 * preferences, how the picker clamps the end date, paging in the period list, and two income
 * screens started directly.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.model.AdIncomeInfo;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.widget.NumberPicker;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.dialog.DatePickerDialog;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AdIncomeQueryTest extends ServerTest {
	private static final String USER = "13800000001";

	/** Signs in as the app does; the client keeps the session cookie in the preferences. */
	private static ManageRestClient signIn() {
		ManageRestClient client = new ManageRestClient(RuntimeEnvironment.getApplication());
		// The client keeps the cookie in the app's preferences, so activities built later share
		// this session.
		signIn(client, USER, "123456");
		return client;
	}

	/** Opens the seller home and follows its "next" to the query screen. */
	private AdConditionActivity_ openQuery() {
		Application app = RuntimeEnvironment.getApplication();
		signIn();
		SellerMainActivity_ home = Robolectric.buildActivity(SellerMainActivity_.class).setup().get();
		// Draining here lets the home screen finish its startup requests before next is tapped.
		idle();
		home.findViewById(R.id.next).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		AdConditionActivity_ query = Robolectric.buildActivity(AdConditionActivity_.class, next).setup().get();
		idle();
		return query;
	}

	private static Fragment fragment(AdConditionActivity_ query, String tag) {
		return query.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static void enter(AdConditionActivity_ query, String text) {
		AutoCompleteTextView input = (AutoCompleteTextView) query.findViewById(R.id.autoTextView);
		input.setText(text);
		// Sending the Done editor action starts the query just as the keyboard key would.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static NumberPicker picker(Dialog dialog, int id) {
		return (NumberPicker) dialog.findViewById(id);
	}

	private static void pick(Dialog dialog, int year, int month, int day, LocalDate date) {
		picker(dialog, year).setValue(date.getYear());
		picker(dialog, month).setValue(date.getMonthValue());
		picker(dialog, day).setValue(date.getDayOfMonth());
	}

	/**
	 * LocalDate.of throws on an impossible date, so any picker state such as day 31 in a 30-day
	 * month fails the test here.
	 */
	private static LocalDate date(Dialog dialog, int year, int month, int day) {
		return LocalDate.of(picker(dialog, year).getValue(), picker(dialog, month).getValue(), picker(dialog, day).getValue());
	}

	/** The end day can be moved neither after today nor before the start. */
	private static void assertEndBetweenStartAndToday(Dialog dialog) {
		LocalDate start = date(dialog, R.id.numberPicker1_year, R.id.numberPicker1_month, R.id.numberPicker1_day);
		NumberPicker endDay = picker(dialog, R.id.numberPicker2_day);
		// Pushing the end day to 1 and then to 31 shows where the picker clamps it. The end is
		// left at its latest allowed day afterwards.
		endDay.setValue(1);
		LocalDate earliest = date(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day);
		endDay.setValue(31);
		LocalDate latest = date(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day);
		// The messages carry the dates, so a failing case shows where the clamp went wrong.
		assertFalse(start + " " + earliest, earliest.isBefore(start));
		assertFalse(latest.toString(), latest.isAfter(LocalDate.now()));
	}

	/** Asks the period from start to today through the date picker and returns the started intent. */
	private Intent queryPeriod(AdConditionActivity_ query, LocalDate start) {
		// This button selects the period tab; draining runs the fragment transaction that shows
		// it.
		query.findViewById(R.id.radioButton3).performClick();
		idle();
		query.findViewById(R.id.while_tv_time).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		pick(picker, R.id.numberPicker1_year, R.id.numberPicker1_month, R.id.numberPicker1_day, start);
		picker.findViewById(R.id.confirm).performClick();
		// Confirm shows the loading dialog at once. Only after draining does the answer arrive,
		// the dialog close and the income screen start.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return shadowOf(query).getNextStartedActivity();
	}

	@Test
	public void queryScreenSwapsItsTwoTabsAndBackCloses() {
		AdConditionActivity_ query = openQuery();
		assertTrue(fragment(query, "identifier").isVisible());
		// The period tab's fragment is added only on its first selection, so before that no
		// fragment has the "while" tag.
		assertNull(fragment(query, "while"));

		query.findViewById(R.id.radioButton3).performClick();
		idle();
		assertTrue(fragment(query, "while").isVisible());
		// Switching tabs hides the other fragment instead of removing it, so each tab keeps its
		// views and state.
		assertTrue(fragment(query, "identifier").isHidden());
		query.findViewById(R.id.radioButton1).performClick();
		idle();
		assertTrue(fragment(query, "identifier").isVisible());
		assertTrue(fragment(query, "while").isHidden());

		query.findViewById(R.id.btn_back).performClick();
		assertTrue(query.isFinishing());
	}

	@Test
	public void machineNumberIsRememberedAndOpensItsIncome() {
		AdConditionActivity_ query = openQuery();
		// The trailing space is trimmed: both the extra and the history hold the number without
		// it.
		enter(query, "B52000101 ");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();

		Intent income = shadowOf(query).getNextStartedActivity();
		assertEquals(MachineLucreActivity_.class.getName(), income.getComponent().getClassName());
		assertEquals("B52000101", income.getStringExtra("machineNo"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The history is stored as a bracketed, comma-separated list under "datas", in preferences
		// named after the fragment class.
		assertEquals("[B52000101]", query.getSharedPreferences("com.welvibex.b52.userclient.ui.IdentifierViewFragment", 0).getString("datas", null));

		query.findViewById(R.id.clear).performClick();
		assertEquals("", ((TextView) query.findViewById(R.id.autoTextView)).getText().toString());
		// the tab's view made anew reads the history once
		Fragment identifier = fragment(query, "identifier");
		// commitNow runs the detach and attach at once, so the rebuilt view is in place for the
		// next lookup.
		query.getSupportFragmentManager().beginTransaction().detach(identifier).attach(identifier).commitNow();
		assertEquals(1, ((AutoCompleteTextView) query.findViewById(R.id.autoTextView)).getAdapter().getCount());
	}

	@Test
	public void emptyOrUnknownNumberIsRefusedAndTheHistoryKeepsTheLatestTen() {
		AdConditionActivity_ query = openQuery();
		// Blank input is refused with the hint as a toast, and no request or screen follows.
		enter(query, "  ");
		assertEquals(query.getString(R.string.ad_condition_identifier_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());

		// This enters eleven unknown numbers, X0 to X10. The server refuses each one, yet each is
		// still recorded newest first. X0, the oldest, is dropped, leaving ten.
		for (int i = 0; i <= 10; i++) {
			enter(query, "X" + i);
			idle();
		}
		assertEquals("机器不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
		assertEquals("[X10,X9,X8,X7,X6,X5,X4,X3,X2,X1]",
				query.getSharedPreferences("com.welvibex.b52.userclient.ui.IdentifierViewFragment", 0).getString("datas", null));
		// An activity built with no intent reads the same preferences, so its adapter holds all
		// ten entries.
		AdConditionActivity_ again = Robolectric.buildActivity(AdConditionActivity_.class).setup().get();
		assertEquals(10, ((AutoCompleteTextView) again.findViewById(R.id.autoTextView)).getAdapter().getCount());
	}

	@Test
	public void periodQueryOpensTheIncomeOfTheChosenDays() {
		AdConditionActivity_ query = openQuery();
		LocalDate today = LocalDate.now();
		// Twelve days back, so the range covers thirteen days including today.
		LocalDate start = today.minusDays(12);
		Intent period = queryPeriod(query, start);

		// The field shows both dates in ISO form with spaces in place of the dashes, joined by the
		// range word.
		assertEquals(String.format("%s 至 %s", start.toString().replace('-', ' '), today.toString().replace('-', ' ')),
				((TextView) query.findViewById(R.id.while_tv_time)).getText().toString());
		assertEquals(AdWMachineLucreActivity_.class.getName(), period.getComponent().getClassName());
		assertEquals(start.toString(), period.getStringExtra("timeStart"));
		assertEquals(today.toString(), period.getStringExtra("timeEnd"));
		PeriodIncomInfo info = (PeriodIncomInfo) period.getSerializableExtra("period");
		// The income string must equal the total the server computes for this user over the same
		// days.
		assertEquals(server.income(USER, null, null, start, today), info.getIncomeStr());
		assertEquals(2, info.getData().size());
	}

	@Test
	public void datePickerKeepsTheEndBetweenStartAndToday() {
		AdConditionActivity_ query = openQuery();
		query.findViewById(R.id.radioButton3).performClick();
		idle();
		query.findViewById(R.id.while_tv_time).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DatePickerDialog);
		LocalDate today = LocalDate.now();
		// The dialog opens with today as its end date.
		assertEquals(today, date(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day));
		assertEndBetweenStartAndToday(dialog);

		// Each move of the start, whether 40 days back or 14 months back into the previous year,
		// and each change of the end year, must leave the end between the start and today.
		pick(dialog, R.id.numberPicker1_year, R.id.numberPicker1_month, R.id.numberPicker1_day, today.minusDays(40));
		assertEndBetweenStartAndToday(dialog);
		pick(dialog, R.id.numberPicker1_year, R.id.numberPicker1_month, R.id.numberPicker1_day, today.minusMonths(14));
		assertEndBetweenStartAndToday(dialog);
		picker(dialog, R.id.numberPicker2_year).setValue(today.getYear() - 1);
		assertEndBetweenStartAndToday(dialog);
		picker(dialog, R.id.numberPicker2_year).setValue(today.getYear());
		assertEndBetweenStartAndToday(dialog);

		// an end in a later month than the start keeps its day when the end, or the start, comes back to one year
		LocalDate start = LocalDate.of(today.getYear() - 2, 3, 20), end = LocalDate.of(start.getYear(), 5, 5);
		pick(dialog, R.id.numberPicker1_year, R.id.numberPicker1_month, R.id.numberPicker1_day, start);
		pick(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day, end.plusYears(1));
		picker(dialog, R.id.numberPicker2_year).setValue(start.getYear());
		assertEquals(end, date(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day));
		picker(dialog, R.id.numberPicker1_year).setValue(start.getYear() - 1);
		picker(dialog, R.id.numberPicker1_year).setValue(start.getYear());
		assertEquals(end, date(dialog, R.id.numberPicker2_year, R.id.numberPicker2_month, R.id.numberPicker2_day));
	}

	@Test
	public void periodIncomeRefreshesPageOneAndLoadsTheNextPage() {
		AdConditionActivity_ query = openQuery();
		LocalDate start = LocalDate.now().minusDays(12);
		AdWMachineLucreActivity_ lucre = Robolectric.buildActivity(AdWMachineLucreActivity_.class, queryPeriod(query, start)).setup().get();
		// substring(5) drops the year and its dash, so the header shows month-day for both ends.
		String days = start.toString().substring(5) + " ~ " + LocalDate.now().toString().substring(5);
		assertEquals(days, ((TextView) lucre.findViewById(R.id.ad_w_machine_lucre_tv_time)).getText().toString());
		assertEquals("总收益：" + server.income(USER, null, null, start, LocalDate.now()),
				((TextView) lucre.findViewById(R.id.ad_w_machine_lucre_tv_lucre)).getText().toString());
		ListView list = (ListView) lucre.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		AdIncomeInfo first = (AdIncomeInfo) list.getAdapter().getItem(0);

		PullToRefreshLayout layout = (PullToRefreshLayout) lucre.findViewById(R.id.mPullLayout);
		// The listener is built on the activity and called directly, standing in for the pull
		// gestures.
		AdWMachineRefreshListener pull = new AdWMachineRefreshListener(lucre);
		pull.onLoadMore(layout);
		idle();
		// The server gives two rows for this range, so loading a next page adds none.
		assertEquals(2, list.getAdapter().getCount());
		pull.onRefresh(layout);
		idle();
		assertEquals(2, list.getAdapter().getCount());
		// Refresh reloads page one with the same first row, and a later load still adds nothing.
		assertEquals(first.getCompanyName(), ((AdIncomeInfo) list.getAdapter().getItem(0)).getCompanyName());
		pull.onLoadMore(layout);
		idle();
		assertEquals(2, list.getAdapter().getCount());

		// a refresh that reaches no server says so and lets the list go back
		server.stop();
		// The distance is 200 scaled by the display density, so the drag covers the same dp on any
		// screen.
		MerchantIncomeTest.drag(layout, 10, 40, 40 + 200 * lucre.getResources().getDisplayMetrics().density, 300);
		// Running one second of queued work lets the failed refresh report its error and the list
		// animate back.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(lucre.getString(R.string.seller_server_error), ShadowToast.getTextOfLatestToast());
		// A translation of zero means the list is back in its resting place.
		assertEquals(0, list.getTranslationY(), 0);
	}

	@Test
	public void screensNothingStartsOpenWhenStarted() {
		// The machine is fetched through the client first, because the screen expects it as an
		// extra.
		MachineDetailsInfo machine = signIn().getMachineIncomeDetails("B52000101").getData();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdIMachineLucreActivity_.class);
		intent.putExtra("machine", machine).putExtra("machineNo", "B52000101");
		AdIMachineLucreActivity_ details = Robolectric.buildActivity(AdIMachineLucreActivity_.class, intent).setup().get();
		ListView list = (ListView) details.findViewById(R.id.listView);
		// The list is one total row followed by one row per entry: row 0 carries the total income
		// and row 1 the first company.
		assertEquals(1 + machine.getData().size(), list.getAdapter().getCount());
		assertEquals(machine.getIncomeStr(), ((MachineLucreInfo) list.getAdapter().getItem(0)).getName2());
		assertEquals(machine.getData().get(0).getCompanyName(), ((MachineLucreInfo) list.getAdapter().getItem(1)).getName1());

		// Built without extras, these two screens must still stay open rather than finish
		// themselves.
		assertFalse(Robolectric.buildActivity(AdAMachineLucreActivity_.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(MinorActivity_.class).setup().get().isFinishing());
	}
}
