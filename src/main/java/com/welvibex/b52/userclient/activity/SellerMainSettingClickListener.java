/*
 * Passes every click unchanged to the seller main activity's onClick; the activity, not this
 * listener, decides what the view does.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SellerMainSettingClickListener implements View.OnClickListener {
    final SellerMainActivity_ activity;

    SellerMainSettingClickListener(SellerMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
