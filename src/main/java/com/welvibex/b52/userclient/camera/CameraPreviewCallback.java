/*
 * Bridges camera preview frames to a Handler. CameraManager arms it with a handler and a message
 * id, and each armed request yields at most one message carrying the frame and the camera
 * resolution.
 */
package com.welvibex.b52.userclient.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Sends a preview frame, together with the camera resolution, to a Handler when requested.
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigManager configManager;
    private Handler handler;
    private int message;

    public CameraPreviewCallback(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    public final void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.cameraResolution;
        // The handler is copied to a local so the null check and the send use the same value.
        Handler thehandler = handler;
        if (cameraResolution != null && thehandler != null) {
            // The message's what field is the stored id, arg1 and arg2 are the resolution width
            // and height, and obj is the raw frame bytes.
            Message msg = thehandler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data);
            msg.sendToTarget();
            // Disarms after one send, so another frame needs another setHandler; frames that
            // arrive while cameraResolution is still null are dropped.
            handler = null;
        }
    }

}
