/*
 * Hands each click on to onClick of the AdLucreActivity_ it was created with.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AdLucreClickListener
    implements android.view.View.OnClickListener
{

    final AdLucreActivity_ activity;

    AdLucreClickListener(AdLucreActivity_ activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClick(view);
    }
}
