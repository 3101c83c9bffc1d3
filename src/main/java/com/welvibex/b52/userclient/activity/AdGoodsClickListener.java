/*
 * Passes each click straight on to onClick of the AdGoodsActivity_ instance it was built with.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AdGoodsClickListener
    implements android.view.View.OnClickListener
{

    final AdGoodsActivity_ activity;

    AdGoodsClickListener(AdGoodsActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClick(view);
    }
}
