package com.welvibex.b52.userclient.activity;

import android.view.View;

final class PopupConfirmListener implements android.view.View.OnClickListener {
    final ReplenishmentListTwoActivity activity;

    PopupConfirmListener(ReplenishmentListTwoActivity replenishmentlisttwoactivity) {
        activity = replenishmentlisttwoactivity;
    }

    @Override
    public final void onClick(View view) {
        // Adds one on each confirm. For example, baseCount 3 and selectedIndex 1 becoming 2 gives
        // a current count of 5.
        activity.selectedIndex++;
        activity.numberText.setText(String.valueOf(activity.selectedIndex));
        activity.machineSpace.setCurrentCount(activity.baseCount + activity.selectedIndex);
        activity.dismissPopup();
    }
}
