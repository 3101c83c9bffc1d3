/*
 * Finishes the message screen when the clicked view has the back button id; a click from any other
 * view falls to the default branch and does nothing.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

import com.welvibex.b52.userclient.R;

final class MessageClickListener implements View.OnClickListener {
  final MessageActivity_ activity;

  MessageClickListener(MessageActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch(view.getId()) {
      case R.id.btn_back: {
        activity.finish();
        break;
      }
      default: {
        break;
      }
    }
  }
}
