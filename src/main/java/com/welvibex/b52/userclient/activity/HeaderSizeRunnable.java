/*
 * Sizes the zoomable header of the seller's machine list once it is run.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.App;

final class HeaderSizeRunnable implements Runnable {
    final SellerMainActivity activity;

    HeaderSizeRunnable(SellerMainActivity sellerMainActivity) {
        activity = sellerMainActivity;
    }

    @Override
    public final void run() {
        // The header takes the full screen width and half the screen height, truncated to an int;
        // for example a height of 1921 gives 960.
        activity.machineListView.setHeaderViewSize(App.getScreenWidth(), (int)(App.getScreenHeight()*0.5));
    }
}
