/*
 * Opens the single-layer screen for a tapped row, using the spaces stored under that position in
 * the activity's spacesByIndex. It records the position as selectedIndex and finds the largest y
 * among those spaces. It then passes the spaces, the position, the first space's total, the info
 * and that largest y, with request code 1.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.welvibex.b52.userclient.model.MachineSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReplenishmentListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ReplenishmentListItemClickListener(ReplenishmentListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;

		Iterator iterator = activity.spacesByIndex.keySet().iterator();
		// Walks every key. A position with no entry starts nothing.
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Integer key = (Integer) iterator.next();
			int index = key;
			if (index == position) {
				
				List<MachineSpace> spaces = activity.spacesByIndex.get(index);
				int changeIndex = activity.selectedIndex;
				
				// Starts at -1 so the first y replaces it. For y values 0, 3 and 1, sum ends as 3.
				int sum = -1;
				
				for (int i = 0; i < spaces.size(); i++) {
					if (sum < spaces.get(i).getY()) {
						sum = spaces.get(i).getY();
					}
				}
				// spaces.get(0) requires the stored list for this position to be non-empty.
				activity.startActivityForResult(new Intent(activity, ReplenishmentListOneActivity_.class)
						.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) spaces)// 交互
						.putExtra("changeIndex", changeIndex)// 输入
						.putExtra("total", spaces.get(0).getTotal())// 输入
						.putExtra("info", activity.info)
						.putExtra("sum", sum), 1);// 输入

			}
		} while (true);

	}

	private final ReplenishmentListActivity activity;
}
