/*
 * Shows the layers of one vending machine as a list, with each row colored by its stock state.
 * loadLayers fetches the layers for the machine number in machineParams on a background thread and
 * appends them to layers. setupAdapter then binds a fresh adapter on the UI thread. Tapping a
 * row's status strip opens the single-layer screen with request code 1. When that screen replies
 * with result code 2, the list is cleared and reloaded. Back closes this screen and the
 * replenishment screen, then starts a new replenishment screen.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.MachineLayer;
import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ChineseNumerals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 补货层位列表界面
 *
 */

@EActivity(R.layout.activity_replenishmentlist)
public class ReplenishmentListActivity extends BaseActivity {

	@ViewById(R.id.addr)
	TextView addrView;// 机器地址

	@ViewById(R.id.machineNo)
	TextView machineNoView;// 机器编号

	@ViewById(R.id.totalspace)
	TextView totalSpaceView;// 机器格子总数

	/**
	 * loadLayers reads the machineNo entry as its request key, so this map must be set before
	 * loadLayers runs.
	 */
	HashMap<String, String> machineParams;// 机器的参数
	
	@ViewById(R.id.listView)
	ListView listView;// 层位界面
	
	private List<MachineSpace> spaces = new ArrayList<MachineSpace>();
	private List<MachineLayer> layers = new ArrayList<MachineLayer>();// 层位
	
	ReplenishmentListAdapter adapter;// 层位界面的Adapter

	public static ReplenishmentListActivity instance = null;

	/**
	 * Read by the row click listener, which looks up the spaces for the clicked position under
	 * that key.
	 */
	HashMap<Integer, List<MachineSpace>> spacesByIndex = new HashMap<Integer, List<MachineSpace>>();
	private HashMap<Integer, List<MachineSpace>> spaceGroups = new HashMap<Integer, List<MachineSpace>>();

	String info;
	int selectedIndex = -1;
	String keyword = "";
	Boolean flag = false;

	private int pendingIndex = -1;
	
	/**
	 * On the first back press, not a key repeat, it finishes this screen and
	 * ReplenishmentActivity.instance, then starts a fresh replenishment screen. Every key is
	 * reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			ReplenishmentActivity.instance.finish();
			Intent intent = new Intent(this, ReplenishmentActivity_.class);
			startActivity(intent);

		}
		return false;
	}

	/**
	 * 层位的单击事件
	 */
	protected void onResume() {
		super.onResume();
		// Set again on each resume, replacing any listener set before.
		listView.setOnItemClickListener(new ReplenishmentListItemClickListener(this));
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the single-layer screen opened from a row. Result code 2 is what
		// that screen sets after a successful submission. Only that pair, with a non-null intent,
		// reloads the layers.
		if (requestCode == 1 && resultCode == 2) {
			if (data != null) {
				// Clearing first is needed because loadLayers appends, so without it the reloaded
				// layers would follow the old ones.
				this.layers.clear();
				loadLayers();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Background
	void loadLayers() {
		// Runs off the UI thread. A null response or null data leaves the list and the adapter as
		// they were.
		RestBean<List<MachineLayer>> machineLayers = restClient.getMachineLayer(machineParams.get("machineNo"));
		if (machineLayers != null) {
			machineLayers.toString();
			if (machineLayers.getData() != null) {
				machineLayers.getData().toString();
				layers.addAll(machineLayers.getData());
				setupAdapter();
			}

		}
	}

	@UiThread
	void setupAdapter() {
		// The adapter gets its own copy of the layers, so clearing and refilling the activity's list
		// for a reload leaves the rows shown until the new adapter is set.
		adapter = new ReplenishmentListAdapter(new ArrayList<MachineLayer>(layers));
		listView.setAdapter(adapter);
	}

	/**
	 * 机器层位的Adapter
	 *
	 */
	final class ReplenishmentListAdapter extends BaseAdapter {

		/**
		 * Snapshot handed in by setupAdapter. Rows and their click listeners index into this list,
		 * not into the activity's list.
		 */
		List<MachineLayer> layers;

		// 外部界面，供条目点击监听器使用
		final ReplenishmentListActivity activity = ReplenishmentListActivity.this;

		public ReplenishmentListAdapter(List<MachineLayer> layers) {
			this.layers = layers;
		}

		@Override
		public final int getCount() {
			return layers.size();
		}

		@Override
		public final Object getItem(int position) {
			return layers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever the list changes.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder from a recycled row when one is given, then rebinds every holder
			// field, so no text, color, background or listener from an earlier position remains.
			ListItemHolder holder;
			// 有缓存就不进入啦
			if (convertView == null) {
				holder = new ListItemHolder();
				convertView = LayoutInflater.from(ReplenishmentListActivity.this).inflate(R.layout.replenishment_list_item, null);
				holder.addView = (TextView) convertView.findViewById(R.id.add);// 下面渐变色上显示的当前状态，正常，缺货……
				holder.countView = (TextView) convertView.findViewById(R.id.count);// 下面渐变色上显示的当前缺货情况，已缺：=？
				holder.floorView = (TextView) convertView.findViewById(R.id.floor);// 中间的层位数目
				holder.layoutView = (LinearLayout) convertView.findViewById(R.id.layout);// 将下面的颜色作为一个整体加以保存

				convertView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
			}
			// The floor label is the layer's x passed through ChineseNumerals.toChineseNumeral,
			// followed by the 层位 suffix.
			holder.floorView.setText(ChineseNumerals.toChineseNumeral(layers.get(position).getX())+"层位");
			MachineLayer layer = layers.get(position);
			// The shortage is target minus current. For example, target 10 and current 7 gives 3,
			// shown as 已缺：3 for types 200 to 500. Type 100 shows 已满 instead.
			int shortage = layer.getTargetCount() - layer.getCurrentCount();
			int addColor;
			Drawable background;
			int countColor;
			String addText;
			String countText;
			// 按层位状态设置缺货情况、背景和状态文字
			switch (layer.getType()) {
			case 100:
				countText = "已满";
				countColor = getResources().getColor(R.color.gray3);
				background = getResources().getDrawable(R.drawable.bg_color_z);
				addColor = getResources().getColor(R.color.gray3);
				addText = "正常";
				break;
			case 200:
				countText = "已缺：" + shortage;
				countColor = Color.parseColor("#ea5a61");
				background = getResources().getDrawable(R.drawable.bg_color_b);
				addColor = Color.parseColor("#ea5a61");
				addText = "缺货";
				break;
			case 300:
				countText = "已缺：" + shortage;
				countColor = getResources().getColor(R.color.blue);
				background = getResources().getDrawable(R.drawable.bg_color_h);
				addColor = getResources().getColor(R.color.blue);
				addText = "换货";
				break;
			case 400:
				countText = "已缺：" + shortage;
				countColor = Color.parseColor("#22e3e5");
				background = getResources().getDrawable(R.drawable.bg_color_w);
				addColor = Color.parseColor("#22e3e5");
				addText = "无货";
				break;
			case 500:
				countText = "已缺：" + shortage;
				countColor = Color.parseColor("#ea5ac3");
				background = getResources().getDrawable(R.drawable.bg_color_s);
				addColor = Color.parseColor("#ea5ac3");
				addText = "上新";
				break;
			// Any other type sets no text, a zero color and a null background, so a recycled row
			// does not keep the previous row's look.
			default:
				addColor = 0;
				background = null;
				countColor = 0;
				addText = null;
				countText = null;
				break;
			}
			holder.countView.setText(countText);
			holder.countView.setTextColor(countColor);
			holder.layoutView.setBackgroundDrawable(background);
			holder.addView.setTextColor(addColor);
			holder.addView.setText(addText);
			// Each bind creates a new listener that carries the current position, so a recycled
			// row opens the layer it now shows.
			holder.layoutView.setOnClickListener(new LayerClickListener(this, position));

			this.layers.get(position).toString();
			return convertView;

		}

		/**
		 * 
		 * 机器层位ListVIew条目控件对应的实体类
		 */
		final class ListItemHolder {
			TextView floorView;// 层位的数目
			TextView countView;// 缺货情况
			TextView addView;// 条目状态/正常，缺货等……
			LinearLayout layoutView;// 主要就是层位下面那一个显示缺货情况的长方形
		}
	}

}
