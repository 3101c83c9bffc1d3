/*
 * Routes taps on the time view to the fragment's onClick, which opens the shared date picker.
 */
package com.welvibex.b52.userclient.ui;

import android.view.View;

final class TimeViewClickListener implements View.OnClickListener {
    private final AdConditionFragmentImpl fragment;

    TimeViewClickListener(AdConditionFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onClick(view);
    }
}
