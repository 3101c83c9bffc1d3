/*
 * Takes a picture only when autofocus reports success, passing the JPEG result to a
 * CameraPictureCallback; a failed focus does nothing.
 */
package com.welvibex.b52.userclient.activity;

import android.hardware.Camera;

final class CameraAutoFocusCallback
        implements Camera.AutoFocusCallback {

    final CaptureActivity activity;

    CameraAutoFocusCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // The shutter and raw callbacks are null, so only the JPEG data arrives.
            activity.camera.takePicture(null, null,
                    new CameraPictureCallback(this));
        }
    }
}
