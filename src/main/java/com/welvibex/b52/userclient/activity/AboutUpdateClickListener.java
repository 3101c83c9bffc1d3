/*
 * Forwards every click on its view to the held activity's onButtonClick, passing the clicked view
 * along unchanged.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AboutUpdateClickListener implements android.view.View.OnClickListener {

    AboutUpdateClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onButtonClick(view);
    }

    private final AboutActivity_ activity;
}
