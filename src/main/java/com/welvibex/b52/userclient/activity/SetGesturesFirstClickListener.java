package com.welvibex.b52.userclient.activity;

import android.view.View;

/**
 * Forwards every click unchanged to the dialog's onViewClicked, which decides by view id.
 */
final class SetGesturesFirstClickListener
        implements android.view.View.OnClickListener
{

    final DiaLogIsSetGestures_ dialog;

    SetGesturesFirstClickListener(DiaLogIsSetGestures_ dialogissetgestures_)
    {
        dialog = dialogissetgestures_;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.onViewClicked(view);
    }
}
