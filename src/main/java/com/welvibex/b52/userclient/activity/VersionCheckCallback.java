/*
 * Receives the update-check result for AboutActivity. A null result shows the server-error string,
 * and a result whose version code is not above the installed one shows a fixed toast. When the
 * server's version is higher, onResult returns without doing anything.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.UpdateChecker;

final class VersionCheckCallback
        implements UpdateChecker.UpdateListener
{

    final AboutActivity aboutActivity;

    VersionCheckCallback(AboutActivity aboutActivity)
    {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onResult(RestBean<UpDateInfo> result)
    {
        // Prints the name of the thread that delivered the callback to standard output.
        System.out.println((new StringBuilder("Thread:")).append(Thread.currentThread().getName()).toString());
        if (result == null)
        {
            AboutActivity.showToast(aboutActivity.getResources().getString(R.string.seller_server_error));
            return;
        } else
        {
            // The toast appears when the installed version code is the same or greater. For
            // example, 12 against 12 shows it.
            if (App.getVersionCode() >= result.getData().getVersionCode())
            {
                AboutActivity.showToast("\u5F53\u524D\u5DF2\u662F\u6700\u65B0\u7248");
                return;
            }
        }
    }
}
