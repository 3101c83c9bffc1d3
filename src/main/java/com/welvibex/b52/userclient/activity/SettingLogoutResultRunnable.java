/*
 * When run, passes the stored REST result to onLogoutResult of the given SettingActivity_; it does
 * nothing else with the bean.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class SettingLogoutResultRunnable
    implements Runnable
{

    final SettingActivity_ activity;
    final RestBean bean;

    SettingLogoutResultRunnable(SettingActivity_ activity, RestBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    public final void run()
    {
        activity.onLogoutResult(bean);
    }
}
