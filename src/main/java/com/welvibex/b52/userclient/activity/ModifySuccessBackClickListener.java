/*
 * Keeps the activity given at construction and passes every click, with the clicked view, to its
 * onButtonClick handler.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ModifySuccessBackClickListener implements android.view.View.OnClickListener {

    private final ModifySuccessActivity_ activity;

    ModifySuccessBackClickListener(ModifySuccessActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onButtonClick(view);
    }
}
