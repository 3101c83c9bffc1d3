package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReplenishmentListTwoActivity activity;

    PopupItemClickListener(ReplenishmentListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row only stores its number (row 0 shows 1) and redraws the highlight; the slot
        // changes on confirm.
        activity.selectedIndex = position + 1;
        activity.adapter.notifyDataSetChanged();
    }
}
