package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Sends every click to onMenuClick, which must tell the views apart itself.
 */
final class SettingClickListener3
    implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener3(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    public final void onClick(View view)
    {
        activity.onMenuClick(view);
    }
}
