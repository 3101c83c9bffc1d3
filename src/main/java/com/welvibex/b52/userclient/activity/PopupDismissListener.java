/*
 * Restores full window opacity when the count popup closes, undoing the 0.7 dim that onClick
 * applies just before showing it.
 */
package com.welvibex.b52.userclient.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ReplenishmentListTwoActivity activity;

    PopupDismissListener(ReplenishmentListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // 更改背景颜色
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // 1.0 is fully opaque.
        layoutParams.alpha = 1.0f;
        // The edited attributes only take effect once set back on the window.
        activity.getWindow().setAttributes(layoutParams);
    }
}
