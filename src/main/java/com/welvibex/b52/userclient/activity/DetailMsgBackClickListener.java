/*
 * Handles clicks for the detail-message screen. Only a view whose id is btn_back finishes the held
 * activity, and a click from any other view id does nothing.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

import com.welvibex.b52.userclient.R;

final class DetailMsgBackClickListener
        implements android.view.View.OnClickListener
{

    final DetailMsgActivity_ activity;

    DetailMsgBackClickListener(DetailMsgActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                return;

            case R.id.btn_back:
                activity.finish();
                return;
        }
    }
}
