/*
 * Routes the click to onMenuClick of its SettingActivity_, with the view passed as is.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SettingBackClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingBackClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onMenuClick(view);
    }
}
