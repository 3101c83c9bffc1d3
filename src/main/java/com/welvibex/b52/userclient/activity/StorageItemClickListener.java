package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class StorageItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final StorageInfoActivity_ activity;

    StorageItemClickListener(StorageInfoActivity_ storageinfoactivity_)
    {
        activity = storageinfoactivity_;
    }

    /**
     * Any row opens CaptureActivity_; the clicked position and id are not passed along.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.startActivity(new Intent(activity, com.welvibex.b52.userclient.activity.CaptureActivity_.class));
    }
}
