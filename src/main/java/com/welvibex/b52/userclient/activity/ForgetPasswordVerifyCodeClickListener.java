/*
 * Holds one ForgetPasswordActivity_ and sends every click, with its view, to that activity's
 * onViewClicked.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class ForgetPasswordVerifyCodeClickListener
        implements android.view.View.OnClickListener
{

    final ForgetPasswordActivity_ activity;

    ForgetPasswordVerifyCodeClickListener(ForgetPasswordActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onViewClicked(view);
    }
}
