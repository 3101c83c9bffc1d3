/*
 * Holds a capture activity and a bitmap so that, when this task runs later, the bitmap is shown
 * through the display logic the activity inherits.
 */
package com.welvibex.b52.userclient.activity;

import android.graphics.Bitmap;

final class BitmapPostRunnable implements Runnable {

    final CaptureActivity_ activity;
    final Bitmap bitmap;

    BitmapPostRunnable(CaptureActivity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // runs the superclass implementation, not the UI-thread wrapper
        CaptureActivity_.callSuperShowBitmap(activity, bitmap);
    }
}
