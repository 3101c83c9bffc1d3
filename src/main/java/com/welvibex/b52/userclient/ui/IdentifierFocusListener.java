/*
 * Shows the clear button only while the identifier field has focus and holds text. Losing focus or
 * emptying the field hides it; IdentifierTextWatcher covers the edits themselves.
 */
package com.welvibex.b52.userclient.ui;

import android.view.View;

final class IdentifierFocusListener implements View.OnFocusChangeListener {

    final IdentifierFragment fragment;

    IdentifierFocusListener(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && fragment.input.getText().toString() != null &&
                !"".equals(fragment.input.getText().toString()))
            fragment.clearButton.setVisibility(View.VISIBLE);
        else fragment.clearButton.setVisibility(View.GONE);
    }

}
