/*
 * Lists the spaces of one machine layer and opens each one for replenishment. loadSpaces parses
 * paramsJson into params, then fetches the spaces for its machineNo and the layer's x. It appends
 * them to spaces and binds an adapter on the UI thread. A tapped row opens the per-space screen
 * with request code 1. A result 0 reply swaps the edited space into the list, and a result 2 reply
 * stores a photo flag and the extras JSON. submitReplenishment posts the spaces with those extras
 * and, on code C_000, finishes with result 2.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.model.MachineLayer;
import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.model.Replenishment;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_replenishmentlistone)
public class ReplenishmentListOneActivity extends BaseActivity {

	/**
	 * Position of the last tapped row. onBackPressed restores selectedSpace at this index.
	 */
	private int selectedIndex = 1;
	
	@ViewById(R.id.listview)
	ListView listView;
	
	MachineSpaceAdapter adapter;
	
	/**
	 * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
	 */
	List<MachineSpace> spaces = new ArrayList<MachineSpace>();
	/**
	 * JSON of a string map. loadSpaces parses it into params, and submitReplenishment reads
	 * params, so loadSpaces must run first.
	 */
	String paramsJson;
	
	@ViewById(R.id.count_cw)
	TextView countView;

	/**
	 * Its x selects which layer's spaces loadSpaces requests.
	 */
	MachineLayer layer;
	Boolean photoUploaded = false;
	String backOrderText = "";
	String selectedText = "";

	@Override
	protected void onResume() {
		super.onResume();
		listView.setOnItemClickListener(new ItemClickListener());

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result 0 reply carries the edited space and its index. For example, index 2 removes
		// the old space at 2, keeps it in selectedSpace and inserts the edited one at 2, so the
		// list size is unchanged.
		if (requestCode == 1 && resultCode == 0) {
			if (data != null) {
				MachineSpace vm = (MachineSpace) data.getParcelableExtra("machineSpace");
				int index = data.getIntExtra("selectindex", 0);
				this.selectedSpace = this.spaces.remove(index);
				this.spaces.add(index, vm);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 1 && resultCode == 2) {
			if (data != null) {
				photoUploaded = data.getBooleanExtra("flag", false);
				strHashMapJson = data.getStringExtra("strHashMap");
			}
		}

	};

	/**
	 * JSON of a string map, set by a result 2 reply and parsed into extras by submitReplenishment.
	 */
	String strHashMapJson = "";

	/**
	 * The space replaced by the last result 0 reply. onBackPressed puts it back.
	 */
	private MachineSpace selectedSpace;

	@Click(R.id.btn_back)
	void onClick() {
		// The back button asks for confirmation. Confirming calls onBackPressed through
		// ReplenishmentOneConfirmListener, and cancelling does nothing.
		new AlertDialog.Builder(this).setTitle("确定退出?").setPositiveButton("确定", new ReplenishmentOneConfirmListener(this)).setNegativeButton("取消", new ReplenishmentOneCancelListener(this)).show();
	}

	int layerIndex = 1;

	@Override
	public void onBackPressed() {
		// Calls super first, then removes and re-adds at selectedIndex, so the replaced space
		// returns to its slot without changing the list size.
		super.onBackPressed();
		System.out.println("++++++++++++++");
		if (this.selectedSpace != null) {
			this.spaces.remove(selectedIndex);
			this.spaces.add(selectedIndex, this.selectedSpace);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a repeat, shows the exit dialog. BackPressClickListener
		// handles the confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setTitle("确定退出?").setPositiveButton("确定", new BackPressClickListener(this)).setNegativeButton("取消", new ReplenishmentOneKeyCancelListener(this)).show();

		}
		return false;
	}

	private HashMap<String, String> params;
	private HashMap<String, String> extras;

	@Background
	void loadSpaces() {
		// params is assigned here, which is why submitReplenishment depends on this method having
		// run.
		params = new Gson().fromJson(paramsJson, new ReplenishmentParamsTypeToken(this).getType());
		RestBean<List<MachineSpace>> machineSpaces = restClient.getMachineSpace(params.get("machineNo"), layer.getX());
		if (machineSpaces != null) {
			machineSpaces.toString();
			if (machineSpaces.getData() != null) {
				machineSpaces.getData().toString();
				// Appends to the list the adapter shares. A null response or null data leaves it
				// unchanged.
				spaces.addAll(machineSpaces.getData());
				setupAdapter();
			}

		}
	}

	@UiThread
	void setupAdapter() {
		adapter = new MachineSpaceAdapter(spaces, this);
		listView.setAdapter(adapter);
	}

	@Background
	void submitReplenishment() {
		// Parses the extras from the JSON stored by the result 2 reply.
		this.extras = new Gson().fromJson(strHashMapJson, new ReplenishmentExtrasTypeToken(this).getType());
		try {
			StringBuilder str = new StringBuilder();
			str.append("*************").append(extras.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		MultiValueMap<String, String> requestParams = new LinkedMultiValueMap<String, String>();
		requestParams.add("machineNo", params.get("machineNo"));
		// Sends the machine number, the current spaces list and the extras as one Replenishment.
		RestBean result = restClient.replenish(new Replenishment(params.get("machineNo"), spaces, extras));
		if (result != null) {
			// Only code C_000 counts as success. Then it shows a toast, sets result 2 with an
			// empty intent so the layer list reloads, and finishes. A null result shows nothing.
			if (result.getCode().equals("C_000")) {

				showMessage("补货成功");
				setResult(2, new Intent());
				finish();
			} else {
				showMessage("补货失败");
			}
		}
	}

	/**
	 * Runs on the UI thread so submitReplenishment can show a toast from its background thread.
	 */
	@UiThread
	void showMessage(String str) {
		ToastUtils.show(str);
	}

	/**
	 * 层位界面Adapter内部类
	 *
	 */

	final class MachineSpaceAdapter extends BaseAdapter {
		private Context context;
		private List<MachineSpace> spaces;
		int position = 0;

		public MachineSpaceAdapter(List<MachineSpace> machineSpaces, Context context) {
			this.spaces = machineSpaces;
			this.context = context;
		}

		@Override
		public final Object getItem(int position) {

			return getSpace(position);
		}

		@Override
		public final int getCount() {
			return spaces.size();
		}

		public final MachineSpace getSpace(int position) {
			return spaces.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			SpaceItemHolder holder = new SpaceItemHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.items_replenishmentone, null);

				holder.typeView = (TextView) convertView.findViewById(R.id.type);
				holder.backOrderView = (TextView) convertView.findViewById(R.id.backOrder);
				holder.pmView = (TextView) convertView.findViewById(R.id.pm);
				convertView.setTag(holder);

			} else {
				holder = (SpaceItemHolder) convertView.getTag();
			}
			// Shortage is total minus current. Equal values show a black 0. Otherwise, for
			// example, total 8 and current 5 shows -3 in red.
			if (spaces.get(position).getTotal() - spaces.get(position).getCurrentCount() == 0) {
				holder.backOrderView.setText("0");
				holder.backOrderView.setTextColor(getResources().getColor(R.color.black));
			} else {
				holder.backOrderView.setTextColor(Color.parseColor("#ea5a61"));
				holder.backOrderView.setText("-" + (spaces.get(position).getTotal() - spaces.get(position).getCurrentCount()));
			}

			// Type 300 adds the 换货 suffix to the goods name in red. Other types show the plain
			// name in black.
			if (spaces.get(position).getType() == 300) {
				holder.typeView.setText(spaces.get(position).getGoodsName() + "(换货)");
				holder.typeView.setTextColor(Color.parseColor("#ea5a61"));
			} else {
				holder.typeView.setText(spaces.get(position).getGoodsName());
				holder.typeView.setTextColor(getResources().getColor(R.color.black));
			}

			// Positions are shown one-based, so y 0 displays as 1.
			holder.pmView.setText((spaces.get(position).getY() + 1) + "");

			return convertView;
		}

		private final class SpaceItemHolder {
			TextView typeView;// 商品名称
			TextView backOrderView;// 已经缺货数目，主要显示已缺货：=?
			TextView pmView;// 位置
		}
	}

	/**
	 * 层位内商品界面ListView的点击事件监听器，进入具体的补货界面
	 *
	 */
	final class ItemClickListener implements AdapterView.OnItemClickListener {
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Kept so onBackPressed knows which slot to restore. The same value is sent out and
			// comes back as selectindex.
			selectedIndex = position;
			MachineSpaceAdapter adapter = (MachineSpaceAdapter) parent.getAdapter();
			MachineSpace space = adapter.getSpace(position);
			// Same shortage text as the row. For example, total 8 and current 5 gives -3.
			backOrderText = "-" + (space.getTotal() - space.getCurrentCount());
			// Passes the space, its name, shortage, index and total with request code 1. A result
			// 0 reply returns the edited space and selectindex.
			startActivityForResult(
					new Intent(ReplenishmentListOneActivity.this, ReplenishmentListTwoActivity_.class).putExtra("machineSpace", (Parcelable) spaces.get(position))// 输入
							.putExtra("type", spaces.get(position).getGoodsName())// 输入
							.putExtra("backOrder", (spaces.get(position).getTotal() - spaces.get(position).getCurrentCount()))// 输入
							.putExtra("selectindex", selectedIndex)// 输入
							.putExtra("total", spaces.get(position).getTotal()), 1);// 输入
		}

	}

}
