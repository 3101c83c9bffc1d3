/*
 * Receives the JPEG bytes and, through the focus callback, has the activity save them, then marks
 * the capture done and bumps its sequence counter.
 */
package com.welvibex.b52.userclient.activity;

import android.hardware.Camera;

final class CameraPictureCallback
        implements Camera.PictureCallback {

    final CameraAutoFocusCallback callback;

    CameraPictureCallback(CameraAutoFocusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPictureTaken(byte[] bytes, Camera camera) {
        callback.activity.saveCapturedImage(bytes);
        callback.activity.captured = true;
        callback.activity.sequence++;
    }
}
