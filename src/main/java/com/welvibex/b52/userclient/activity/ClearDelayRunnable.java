/*
 * Clears a wrongly drawn gesture after a one-second pause, running on a separate thread so the UI
 * thread is not blocked.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Message;

final class ClearDelayRunnable implements Runnable {
    final SetGesturesPasswordActivity activity;

    ClearDelayRunnable(SetGesturesPasswordActivity setGesturesPasswordActivity) {
        activity = setGesturesPasswordActivity;
    }

    @Override
    public final void run() {
        try {
            // After sleeping, the clear is handed to the activity's handler as message 0, so the
            // gesture view is reset on the handler's thread and not on this one; if the sleep is
            // interrupted, no message is sent.
            Thread.sleep(1000L);
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
