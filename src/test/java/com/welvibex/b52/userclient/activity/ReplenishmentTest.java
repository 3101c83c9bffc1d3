/*
 * Exercises the replenishment flow for one machine against the test server. The machine list asks
 * for confirmation and then opens the scan screen, the layer list opens a layer's slots, the slots
 * screen opens a quantity screen, and that screen opens a name editor. A submission needs a photo
 * result before it is sent. Screens are built from the intents their predecessors started, and
 * results go back through receiveResult, so each hop is checked. signIn runs before every test,
 * and its client is reused to fetch layers and slots the way the screens would.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.model.MachineLayer;
import com.welvibex.b52.userclient.rest.ManageRestClient;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReplenishmentTest extends ServerTest {
	/** The info that the machine list builds and the scan screen hands on. */
	private static final String INFO = "{\"addr\":\"软件园二期 A 座大厅\",\"machineNo\":\"B52000101\",\"totalSpace\":\"5\"}";
	/**
	 * One DOWN back-key event, passed straight to onKeyDown by several tests.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	private ManageRestClient client;

	@Before
	public void signIn() {
		client = new ManageRestClient(RuntimeEnvironment.getApplication());
		// C_000 is the code these tests expect from a successful call.
		assertEquals("C_000", signIn(client, "13800000001", "123456").getCode());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// Always builds a fresh row from the adapter, so the text reflects the adapter's data even
		// for rows that are not laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private ReplenishmentListOneActivity_ slotsOfTheFirstLayer() {
		// Layer 0 of the machine, fetched with the signed-in client and passed on as a Parcelable
		// with the info JSON.
		MachineLayer layer = client.getMachineLayer("B52000101").getData().get(0);
		Intent open = new Intent().putExtra("machineLayer", layer).putExtra("info", INFO);
		ReplenishmentListOneActivity_ slots = Robolectric.buildActivity(ReplenishmentListOneActivity_.class, open).setup().get();
		idle();
		return slots;
	}

	@Test
	public void machineListAsksToReplenishOneMachineAndOpensTheScan() {
		ReplenishmentActivity_ machines = Robolectric.buildActivity(ReplenishmentActivity_.class).setup().get();
		idle();
		RecyclerView rows = machines.recyclerView.recyclerView;
		assertEquals(3, rows.getAdapter().getItemCount());
		View first = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("B52000101", text(first, R.id.number));
		assertEquals("软件园二期 A 座大厅", text(first, R.id.area));
		assertEquals("正常", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.count));

		first.findViewById(R.id.replenish).performClick();
		// The replenish button first asks for confirmation and names the machine.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你要为机器编号B52000101补货?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the request triggered by the positive button finish before the started intent is
		// read.
		idle();

		Intent scan = shadowOf(machines).getNextStartedActivity();
		assertEquals(ScanPassedActivity_.class.getName(), scan.getComponent().getClassName());
		// Both JSON strings are parsed into maps, so key order and spacing do not matter.
		assertEquals(new Gson().fromJson(INFO, Map.class), new Gson().fromJson(scan.getStringExtra("info"), Map.class));
		// Confirming must have asked the server for an unlock captcha for this machine.
		assertNotNull(server.unlockCaptcha("B52000101"));
		machines.findViewById(R.id.btn_back).performClick();
		assertTrue(machines.isFinishing());
	}

	@Test
	public void aFailedMachineListCallEndsTheSpinner() {
		ReplenishmentActivity_ machines = Robolectric.buildActivity(ReplenishmentActivity_.class).setup().get();
		idle();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) machines.recyclerView.getChildAt(0);
		swipe.setRefreshing(true);
		// Stopping the server makes the refresh below fail.
		server.stop();

		// The listener is built and called directly, which is the path the swipe gesture would
		// take.
		new ReplenishmentLoadListener(machines).onRefresh();
		idle();

		assertFalse(swipe.isRefreshing());
		// The failed call must end the spinner and keep the 3 rows already shown.
		assertEquals(3, machines.recyclerView.recyclerView.getAdapter().getItemCount());
	}

	@Test
	public void layersShowTheirShortageOpenTheSlotsAndBackReopensTheMachineList() {
		// The machine list is built first so that the test can check that back on the layers
		// screen finishes it too.
		ReplenishmentActivity_ machines = Robolectric.buildActivity(ReplenishmentActivity_.class).setup().get();
		ReplenishmentListActivity_ layers = Robolectric.buildActivity(ReplenishmentListActivity_.class, new Intent().putExtra("info", INFO)).setup().get();
		idle();
		assertEquals(layers.getString(R.string.number) + "B52000101", layers.machineNoView.getText().toString());
		assertEquals(layers.getString(R.string.all_cw) + "5", layers.totalSpaceView.getText().toString());
		View first = row(layers.listView, 0);
		assertEquals("一层位", text(first, R.id.floor));
		assertEquals("缺货", text(first, R.id.add));
		assertEquals("已缺：13", text(first, R.id.count));

		first.findViewById(R.id.layout).performClick();
		// The slots screen is started for a result, so that a result can be passed back below.
		Intent slots = shadowOf(layers).getNextStartedActivityForResult().intent;
		assertEquals(ReplenishmentListOneActivity_.class.getName(), slots.getComponent().getClassName());
		assertEquals(0, ((MachineLayer) slots.getParcelableExtra("machineLayer")).getX());
		assertEquals(INFO, slots.getStringExtra("info"));
		// Result code 2 makes the layers screen reload its rows.
		shadowOf(layers).receiveResult(slots, 2, new Intent());
		idle();
		assertEquals(2, layers.listView.getAdapter().getCount());
		// A reload that gets no answer keeps the rows shown.
		server.stop();
		shadowOf(layers).receiveResult(slots, 2, new Intent());
		idle();
		assertEquals(2, layers.listView.getAdapter().getCount());

		// Back finishes both screens and starts a new machine list.
		layers.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(layers.isFinishing());
		assertTrue(machines.isFinishing());
		assertEquals(ReplenishmentActivity_.class.getName(), shadowOf(layers).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aQuantitySetForOneSlotIsSubmittedWithThePhotoAndStored() {
		ReplenishmentListOneActivity_ slots = slotsOfTheFirstLayer();
		assertEquals("一层仓位(3*8)", slots.countView.getText().toString());
		View first = row(slots.listView, 0);
		assertEquals("可口可乐", text(first, R.id.type));
		// Negative backOrder values show the shortage; here the slot is 5 short.
		assertEquals("-5", text(first, R.id.backOrder));
		assertEquals("1", text(first, R.id.pm));

		// Without a photo the submission is refused before it is sent.
		slots.findViewById(R.id.confirm).performClick();
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertEquals("请先拍照上传", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
		refusal.dismiss();

		slots.listView.performItemClick(first, 0, 0);
		Intent quantityIntent = shadowOf(slots).getNextStartedActivityForResult().intent;
		ReplenishmentListTwoActivity_ quantity = Robolectric.buildActivity(ReplenishmentListTwoActivity_.class, quantityIntent).setup().get();
		// The quantity screen starts at the shortage, 5.
		assertEquals("5", quantity.numberText.getText().toString());
		quantity.findViewById(R.id.backOrder).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup offers 5 choices, one for each amount up to the shortage.
		assertEquals(5, ((ListView) popup.getContentView().findViewById(R.id.listView)).getCount());
		((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
		popup.getContentView().findViewById(R.id.confirm).performClick();
		// A second confirm without a new choice keeps the number chosen.
		quantity.findViewById(R.id.backOrder).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
		assertEquals("3", quantity.numberText.getText().toString());
		quantity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(quantity.isFinishing());
		// The result goes back to the slots screen, whose row now shows -5 + 3 = -2.
		shadowOf(slots).receiveResult(quantityIntent, shadowOf(quantity).getResultCode(), shadowOf(quantity).getResultIntent());
		assertEquals("-2", text(row(slots.listView, 0), R.id.backOrder));

		slots.findViewById(R.id.upload).performClick();
		Intent capture = shadowOf(slots).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity_.class.getName(), capture.getComponent().getClassName());
		// flag and a one-entry strHashMap together stand for a finished photo upload.
		shadowOf(slots).receiveResult(capture, 2, new Intent().putExtra("flag", true).putExtra("strHashMap", "{\"0\":\"proof.jpg\"}"));
		slots.findViewById(R.id.confirm).performClick();
		idle();

		assertEquals("补货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(slots).getResultCode());
		assertTrue(slots.isFinishing());
		// After the submission, the server's stored counts for the first layer are read back slot
		// by slot.
		assertEquals(6, server.slotCount("B52000101", 0, 0));
		assertEquals(8, server.slotCount("B52000101", 0, 1));
		assertEquals(0, server.slotCount("B52000101", 0, 2));
	}

	@Test
	public void filledSlotsNeedNothingAndARefusedSubmissionKeepsTheScreen() {
		ReplenishmentListOneActivity_ slots = slotsOfTheFirstLayer();
		// Taking a photo leaves row 2's backOrder at 0, meaning the slot is full.
		slots.findViewById(R.id.takephoto).performClick();
		assertEquals("0", text(row(slots.listView, 2), R.id.backOrder));
		slots.listView.performItemClick(row(slots.listView, 2), 2, 2);
		ReplenishmentListTwoActivity_ quantity = Robolectric.buildActivity(ReplenishmentListTwoActivity_.class,
				shadowOf(slots).getNextStartedActivityForResult().intent).setup().get();
		quantity.findViewById(R.id.backOrder).performClick();
		// With nothing missing, the quantity screen refuses to open its picker and shows a toast.
		assertEquals("无需补货", ShadowToast.getTextOfLatestToast());

		// A photo result without an uploaded photo: the server refuses and nothing changes.
		slots.findViewById(R.id.upload).performClick();
		shadowOf(slots).receiveResult(shadowOf(slots).getNextStartedActivityForResult().intent, 2,
				new Intent().putExtra("flag", true).putExtra("strHashMap", "{}"));
		slots.findViewById(R.id.confirm).performClick();
		idle();
		assertEquals("补货失败", ShadowToast.getTextOfLatestToast());
		// A refused submission keeps the slots screen open and changes nothing on the server.
		assertFalse(slots.isFinishing());
		assertEquals(0, server.slotCount("B52000101", 0, 2));

		slots.findViewById(R.id.btn_back).performClick();
		// Back on the slots screen asks for confirmation before leaving.
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("确定退出?", ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
	}

	@Test
	public void anEditedGoodsNameIsShownOnTheSlotsRowAndSubmitted() {
		// A name holding the form's own signs (space, &, =, %) is stored as typed.
		String goods = "百事可乐 & 雪碧=50%";
		ReplenishmentListOneActivity_ slots = slotsOfTheFirstLayer();
		slots.listView.performItemClick(row(slots.listView, 0), 0, 0);
		Intent quantityIntent = shadowOf(slots).getNextStartedActivityForResult().intent;
		ReplenishmentListTwoActivity_ quantity = Robolectric.buildActivity(ReplenishmentListTwoActivity_.class, quantityIntent).setup().get();

		// Tapping the content area opens the name editor for a result.
		quantity.contentLayout.performClick();
		Intent nameIntent = shadowOf(quantity).getNextStartedActivityForResult().intent;
		ReplenishmentListThreeActivity_ name = Robolectric.buildActivity(ReplenishmentListThreeActivity_.class, nameIntent).setup().get();
		assertEquals("可口可乐", name.editText.getText().toString());
		name.editText.setText(goods);
		name.findViewById(R.id.confirm).performClick();

		assertTrue(name.isFinishing());
		// The edited name comes back in the editor's result intent and replaces the quantity
		// screen's text.
		shadowOf(quantity).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals(goods, quantity.typeText.getText().toString());

		// The edited name goes back with the slot, shows on its row and is submitted.
		quantity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		shadowOf(slots).receiveResult(quantityIntent, shadowOf(quantity).getResultCode(), shadowOf(quantity).getResultIntent());
		assertEquals(goods, text(row(slots.listView, 0), R.id.type));
		slots.findViewById(R.id.upload).performClick();
		shadowOf(slots).receiveResult(shadowOf(slots).getNextStartedActivityForResult().intent, 2,
				new Intent().putExtra("flag", true).putExtra("strHashMap", "{\"0\":\"proof.jpg\"}"));
		slots.findViewById(R.id.confirm).performClick();
		idle();
		assertEquals("补货成功", ShadowToast.getTextOfLatestToast());
		// Read back through the client for layer 0, slot 0, so this checks the stored value and
		// not the screen.
		assertEquals(goods, client.getMachineSpace("B52000101", 0).getData().get(0).getGoodsName());
	}

	@Test
	public void aStorageRowOpensThePhotoScreen() {
		StorageInfoActivity_ storage = Robolectric.buildActivity(StorageInfoActivity_.class).setup().get();
		// The storage screen lists 10 rows when it opens.
		assertEquals(10, storage.listView.getAdapter().getCount());

		storage.listView.performItemClick(row(storage.listView, 0), 0, 0);

		assertEquals(CaptureActivity_.class.getName(), shadowOf(storage).getNextStartedActivity().getComponent().getClassName());
	}
}
