package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SellerMainClickDelegate implements View.OnClickListener {
    final SellerMainActivity_ activity;

    SellerMainClickDelegate(SellerMainActivity_ sellerMainActivity_) {
        activity = sellerMainActivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
