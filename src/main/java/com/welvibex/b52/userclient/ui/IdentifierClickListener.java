/*
 * Forwards clicks to the view fragment's onClick, which empties the identifier field. It is set on
 * the clear button.
 */
package com.welvibex.b52.userclient.ui;

import android.view.View;

final class IdentifierClickListener implements View.OnClickListener {

    final IdentifierViewFragment viewFragment;

    IdentifierClickListener(IdentifierViewFragment viewFragment) {
        this.viewFragment = viewFragment;
    }

    @Override
    public final void onClick(View view) {
        viewFragment.onClick(view);
    }
}
