/*
 * Click listener that passes every click, with its clicked view, straight to the about screen's
 * onButtonClick.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
  final AboutActivity_ activity;

  AboutClickListener(AboutActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onButtonClick(view);
  }
}
