/*
 * Switches the clear button on each edit: it is visible once the field has any character and gone
 * when the field is empty. Focus is not checked here, unlike in IdentifierFocusListener. The
 * before and after callbacks do nothing.
 */
package com.welvibex.b52.userclient.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class IdentifierTextWatcher implements TextWatcher {

    final IdentifierFragment fragment;

    IdentifierTextWatcher(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s))
            fragment.clearButton.setVisibility(View.VISIBLE);
        else fragment.clearButton.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
