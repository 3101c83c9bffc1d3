/*
 * Closes the held activity on a click of the view it is attached to, whichever view that is.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ReplenishmentCloseListener implements android.view.View.OnClickListener {

    ReplenishmentCloseListener(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    private final ReplenishmentActivity_ activity;
}
