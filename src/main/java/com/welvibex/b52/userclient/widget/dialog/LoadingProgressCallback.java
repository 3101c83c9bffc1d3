/*
 * Animates the loading text: each spin adds one dot, up to three, and the next spin clears them.
 */
package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.ProgressWheel;

final class LoadingProgressCallback implements ProgressWheel.Callback {
	final LoadingDialog dialog;

	LoadingProgressCallback(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSpin() {
		dialog.dotCount++;

		// dotCount goes 1, 2, 3, then 4, which prints no dots and resets it to 0, so one cycle
		// takes four spins.
		if (dialog.dotCount == 1) {
			dialog.messageView.setText("正在加载中.");
		} else if (dialog.dotCount == 2) {
			dialog.messageView.setText("正在加载中..");
		} else if (dialog.dotCount == 3) {
			dialog.messageView.setText("正在加载中...");
		} else {
			dialog.messageView.setText("正在加载中");
			dialog.dotCount = 0;
		}
	}
}
