package com.welvibex.b52.userclient.camera.open;

import android.hardware.Camera;

public class CameraHelper {

    private static final String TAG = CameraHelper.class.getName();

    /**
     * Opens the camera with the given index, or the first back-facing camera
     * (falling back to camera 0) when the index is negative.
     */
    public static Camera openCamera(int index) {
        Camera c = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras != 0) {
            boolean explicitRequest = index >= 0;
            if (!explicitRequest) {
                for (index = 0; index < numberOfCameras; index++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                }
            }
            if (index < numberOfCameras) {
                c = Camera.open(index); // attempt to get a Camera instance
            } else {
                if (!explicitRequest) {
                    c = Camera.open(0); // attempt to get a Camera instance
                }
            }
        }
        return c;
    }

    public static Camera openBackCamera() {
        return openCamera(-1);
    }

}
