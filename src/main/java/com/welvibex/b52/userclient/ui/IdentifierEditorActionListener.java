/*
 * Handles the keyboard Done action on the identifier field. A new, non-blank identifier is
 * recorded in the fragment's history and adapter, the history is saved, and a machine query
 * starts. A blank field shows a hint toast instead.
 */
package com.welvibex.b52.userclient.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;

import java.util.Arrays;

final class IdentifierEditorActionListener implements TextView.OnEditorActionListener {

    final IdentifierFragment fragment;

    IdentifierEditorActionListener(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Duplicates are skipped. New entries go to the front of history but to the end of the
            // adapter.
            if (!TextUtils.isEmpty(fragment.input.getText().toString().trim()) && !fragment.history.contains(fragment.input.getText().toString().trim())) {
                fragment.history.add(0, fragment.input.getText().toString().trim());
                fragment.adapter.add(fragment.input.getText().toString().trim());
                // History keeps at most 10 entries. An eleventh entry drops the last, oldest item
                // from both lists.
                if (fragment.history.size() > 10) {
                    String remove = fragment.history.get(fragment.history.size() - 1);
                    fragment.adapter.remove(remove);
                    fragment.history.remove(fragment.history.size() - 1);
                }
                // Saved as a bracketed list with spaces removed, so [A1, B2] becomes "[A1,B2]",
                // the form IdentifierViewFragment splits back apart.
                fragment.prefs.edit().putString("datas", Arrays.toString(fragment.history.toArray()).replaceAll(" ", "")).apply();
            }
            if (!TextUtils.isEmpty(fragment.input.getText().toString().trim())) {
                fragment.progressDialog.show();
                // The query gets the untrimmed text, while the history holds the trimmed text.
                fragment.queryMachine(fragment.input.getText().toString());
            } else {
                BaseActivity.showToast(fragment.getResources().getString(R.string.ad_condition_identifier_hint));
            }
        }
        // Returning false lets the editor's own Done handling run as well.
        return false;
    }
}
