/*
 * Forwards every click it receives, unchanged, to onClick of the AdConditionActivity_ instance
 * given to its constructor.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AdConditionClickListener
    implements android.view.View.OnClickListener
{

    final AdConditionActivity_ activity;

    AdConditionClickListener(AdConditionActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClick(view);
    }
}
