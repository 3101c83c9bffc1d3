/*
 * Receives the messages the list screen posts when a load returns nothing. Code 0 from refresh and
 * 1 from load-more both just end the pull or load indicator; other codes are ignored.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Handler;
import android.os.Message;

final class ReplenishmentHandler extends Handler {

    private final ReplenishmentActivity activity;

    ReplenishmentHandler(ReplenishmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.recyclerView.setPullLoadMoreCompleted();
                break;
            case 1:
                activity.recyclerView.setPullLoadMoreCompleted();
                break;
        }
    }
}
