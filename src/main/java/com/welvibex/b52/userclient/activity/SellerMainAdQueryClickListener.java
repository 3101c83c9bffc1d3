/*
 * Hands every click, unchanged, to the seller main activity's onClick, which must tell the views
 * apart itself.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SellerMainAdQueryClickListener implements android.view.View.OnClickListener {
    final SellerMainActivity_ activity;

    SellerMainAdQueryClickListener(SellerMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
