/*
 * Forwards every click, with its view, to onViewClicked on the FeedbackActivity_ given at
 * construction. No filtering is done here.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class FeedbackClickListener
        implements android.view.View.OnClickListener
{

    final FeedbackActivity_ activity;

    FeedbackClickListener(FeedbackActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onViewClicked(view);
    }
}
