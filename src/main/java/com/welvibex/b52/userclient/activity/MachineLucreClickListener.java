/*
 * Passes each click on its view, with that view, to the income screen's onClick handler.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class MachineLucreClickListener implements View.OnClickListener {
  final MachineLucreActivity_ activity;

  MachineLucreClickListener(MachineLucreActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onClick(view);
  }
}
