/*
 * Forwards a click on its view to the held activity's no-argument onClick, dropping the clicked
 * view.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ReplenishmentClickListener implements android.view.View.OnClickListener {

    ReplenishmentClickListener(ReplenishmentActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onClick();
    }

    private final ReplenishmentActivity_ activity;
}
