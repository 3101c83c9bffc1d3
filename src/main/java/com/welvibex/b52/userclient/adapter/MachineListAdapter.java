/*
 * List adapter that shows one row per MachineListInfo, with the machine number and income string.
 * Rows are inflated once and reused through a ViewHolder kept in the view tag, and the last row
 * swaps its top divider for a bottom one.
 */
package com.welvibex.b52.userclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.MachineListInfo;

import java.util.List;

public final class MachineListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The adapter holds the list passed to the constructor, not a copy, so later changes to that
	 * list change what it reports.
	 */
	private List<MachineListInfo> machines;
	private LayoutInflater inflater;

	public MachineListAdapter(Context context, List<MachineListInfo> machines) {
		super();
		this.context = context;
		this.machines = machines;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.machines.size();
	}

	private MachineListInfo getMachine(int position) {
		return this.machines.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an id is not stable once items are added or removed.
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return getMachine(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row stores its ViewHolder in the tag; recycled rows read it back, so findViewById
		// runs only once per row view.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_seller_main, null);
			holder = new ViewHolder();
			holder.machineNoView = ((TextView) convertView
					.findViewById(R.id.seller_item_tv_2));
			holder.incomeView = ((TextView) convertView
					.findViewById(R.id.seller_item_tv_3));
			holder.topLine = convertView.findViewById(R.id.line1);
			holder.bottomLine = convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// the last row shows the bottom divider instead of the top one
		if (position == this.machines.size() - 1) {
			holder.topLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		MachineListInfo machine = this.getMachine(position);
		holder.machineNoView.setText(machine.getMachineNo());
		holder.incomeView.setText(machine.getIncomeStr());
		return convertView;
	}

	private final class ViewHolder {
		TextView machineNoView;
		TextView incomeView;
		View topLine;
		View bottomLine;

		ViewHolder() {

		}
	}
}
