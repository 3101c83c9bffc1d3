/*
 * Forwards each click on its view, passing the view along, to the income screen's onClick handler.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class MachineLucreBackClickListener implements View.OnClickListener {
  final MachineLucreActivity_ activity;

  MachineLucreBackClickListener(MachineLucreActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onClick(view);
  }
}
