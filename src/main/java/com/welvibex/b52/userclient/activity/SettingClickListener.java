package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Forwards every click it receives to the settings activity's onMenuClick, whatever view was
 * clicked.
 */
final class SettingClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    public final void onClick(View view)
    {
        activity.onMenuClick(view);
    }
}
