/*
 * Passes the clicked view to onButtonClick, where the switch on its id chooses the action; this
 * class adds no logic of its own.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ModifyPasswordConfirmClickListener implements android.view.View.OnClickListener {

    private final ModifyPassWordActivity_ activity;

    ModifyPasswordConfirmClickListener(ModifyPassWordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onButtonClick(view);
    }
}
