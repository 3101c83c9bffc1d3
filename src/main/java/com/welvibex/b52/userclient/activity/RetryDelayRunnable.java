/*
 * Waits two seconds on whatever thread runs it, then sends a message with what 0 to the
 * gesture-password activity's handler.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Message;

final class RetryDelayRunnable implements Runnable {
    final SetGesturesPasswordActivity activity;

    RetryDelayRunnable(SetGesturesPasswordActivity setGesturesPasswordActivity) {
        activity = setGesturesPasswordActivity;
    }

    @Override
    public final void run() {
        try {
            // If the thread is interrupted during this sleep, the catch below runs and no message
            // is sent.
            Thread.sleep(2000L);
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
