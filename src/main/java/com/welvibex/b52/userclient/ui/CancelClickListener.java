/*
 * Forwards each click to the update dialog fragment's onClick, passing the clicked view unchanged.
 */
package com.welvibex.b52.userclient.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final UpdateDialogFragment_ fragment;

    CancelClickListener(UpdateDialogFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onClick(view);
    }
}
