/*
 * Forwards clicks on the message menu view to MainActivity_.onMainMenuClick, which picks the
 * screen to open by view id.
 */
package com.welvibex.b52.userclient;

import android.view.View;

final class MessageClickListener
    implements View.OnClickListener
{

    final MainActivity_ activity;

    MessageClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onMainMenuClick(view);
    }

}
