/*
 * Forwards the clicked view to onMenuClick of the SettingActivity_ it holds, with no checks of its
 * own.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SettingModifyPasswordClickListener
    implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;

    SettingModifyPasswordClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onMenuClick(view);
    }
}
