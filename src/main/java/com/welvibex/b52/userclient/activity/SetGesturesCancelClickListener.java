/*
 * Forwards every click, with its view, to onViewClicked on the DiaLogIsSetGestures_ passed to the
 * constructor.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class SetGesturesCancelClickListener
        implements android.view.View.OnClickListener
{

    final DiaLogIsSetGestures_ dialog;

    SetGesturesCancelClickListener(DiaLogIsSetGestures_ dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.onViewClicked(view);
    }
}
