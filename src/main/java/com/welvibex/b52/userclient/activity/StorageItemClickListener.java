/*
 * Opens CaptureActivity_ when any item of the attached AdapterView is tapped; position and id are
 * ignored, so every row leads to the same screen.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class StorageItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final StorageInfoActivity_ activity;

    StorageItemClickListener(StorageInfoActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.startActivity(new Intent(activity, CaptureActivity_.class));
    }
}
