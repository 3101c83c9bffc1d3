package com.welvibex.b52.userclient.activity;

import android.view.View;

final class PopupConfirmListener implements android.view.View.OnClickListener {
    final ReplenishmentListTwoActivity activity;

    PopupConfirmListener(ReplenishmentListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Applies the chosen number. For example, baseCount 3 and selectedIndex 2 give a current
        // count of 5.
        activity.numberText.setText(String.valueOf(activity.selectedIndex));
        activity.machineSpace.setCurrentCount(activity.baseCount + activity.selectedIndex);
        activity.dismissPopup();
    }
}
