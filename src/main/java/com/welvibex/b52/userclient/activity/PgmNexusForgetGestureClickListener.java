/*
 * Opens the main screen from the pattern screen without calling finish, unlike a successful
 * unlock, which does.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

import com.welvibex.b52.userclient.MainActivity_;

final class PgmNexusForgetGestureClickListener implements View.OnClickListener {

    private final PGMNexusActivity_ activity;

    PgmNexusForgetGestureClickListener(PGMNexusActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity_.class));
    }
}
