/*
 * Ties the camera to the preview surface: the camera is opened when the surface is created and
 * released when it is destroyed.
 */
package com.welvibex.b52.userclient.activity;

import android.view.SurfaceHolder;

final class CameraSurfaceCallback
        implements SurfaceHolder.Callback {

    final CaptureActivity activity;

    CameraSurfaceCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (CaptureActivity.hasCameraHardware(activity)) {
            activity.openCamera(surfaceHolder);
        } else {
            // Without camera hardware, a toast is shown and the activity finishes, so no camera is
            // opened.
            CaptureActivity.showToast("未检测到相机");
            activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            // Clearing the field lets later null checks see that the camera is gone, and makes a
            // second destroy call do nothing.
            activity.camera = null;
        }
    }
}
