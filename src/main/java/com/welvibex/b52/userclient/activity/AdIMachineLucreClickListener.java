/*
 * Sends every click it receives on to onClick of the AdIMachineLucreActivity_ passed to its
 * constructor, without changes.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AdIMachineLucreClickListener
    implements android.view.View.OnClickListener
{

    final AdIMachineLucreActivity_ activity;

    AdIMachineLucreClickListener(AdIMachineLucreActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClick(view);
    }
}
