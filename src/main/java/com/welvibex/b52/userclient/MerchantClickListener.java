/*
 * Forwards clicks on the merchant menu view to MainActivity_.onMainMenuClick, which picks the
 * screen to open by view id.
 */
package com.welvibex.b52.userclient;

import android.view.View;

final class MerchantClickListener
    implements View.OnClickListener
{

    final MainActivity_ activity;

    MerchantClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onMainMenuClick(view);
    }

}
