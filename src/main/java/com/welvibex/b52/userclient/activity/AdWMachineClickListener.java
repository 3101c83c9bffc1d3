/*
 * Relays each click, unchanged, to onClick of the AdWMachineLucreActivity_ supplied to its
 * constructor.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AdWMachineClickListener
    implements android.view.View.OnClickListener
{

    final AdWMachineLucreActivity_ activity;

    AdWMachineClickListener(AdWMachineLucreActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClick(view);
    }
}
