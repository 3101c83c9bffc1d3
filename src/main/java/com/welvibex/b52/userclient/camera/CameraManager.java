/*
 * Owns one android.hardware.Camera and its preview lifecycle behind synchronized methods, so
 * callers on different threads see a consistent camera and previewing state. openDriver must be
 * called first. It opens a camera and binds the preview surface. On its first run it also works
 * out a landscape screen size and a matching preview size in CameraConfigManager, then applies
 * that manager's settings. startPreview and stopPreview switch the preview and its
 * AutoFocusManager on and off, and requestPreviewFrame asks for one frame, which
 * CameraPreviewCallback forwards to a Handler. close releases the camera.
 */
package com.welvibex.b52.userclient.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.camera.open.CameraHelper;

import java.io.IOException;

public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    public final CameraConfigManager configManager;
    private boolean initialized;
    private boolean previewing;
    /**
     * A value of -1 means no specific camera was chosen, so openDriver opens the back camera.
     */
    private int cameraId = -1;
    public Camera camera;
    private AutoFocusManager autoFocusManager;
    private final CameraPreviewCallback previewCallback;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        previewCallback = new CameraPreviewCallback(configManager);
    }

    public final synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused, and only the preview surface is bound again.
        if (theCamera == null) {
            if (cameraId >= 0) {
                theCamera = CameraHelper.openCamera(cameraId);
            } else {
                theCamera = CameraHelper.openBackCamera();
            }
            if (theCamera == null) {
                // Signals that no camera could be opened.
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        // Screen and preview sizes are computed once per manager, on the first open that succeeds.
        if (!initialized) {
            initialized = true;
            CameraConfigManager config = configManager;
            Camera.Parameters cameraParameters = theCamera.getParameters();
            Display display = ((WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            config.screenResolution = CameraConfigManager.getDisplaySize(display);
            // Camera sizes are landscape, so use the longer side as x
            Point screenResolutionForCamera = new Point();
            screenResolutionForCamera.x = config.screenResolution.x;
            screenResolutionForCamera.y = config.screenResolution.y;
            // Example: a 1080x1920 portrait screen becomes 1920x1080 so it can be matched against
            // the landscape camera sizes.
            if (config.screenResolution.x < config.screenResolution.y) {
                screenResolutionForCamera.x = config.screenResolution.y;
                screenResolutionForCamera.y = config.screenResolution.x;
            }
            config.cameraResolution = config.findBestPreviewSizeValue(cameraParameters, screenResolutionForCamera);
        }
        Camera.Parameters parameters = theCamera.getParameters();
        // The current settings are saved as a flattened string so they can be restored if applying
        // the new configuration fails.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.initFromCameraParameters(theCamera);

        } catch (RuntimeException re) {

            // Reset:
            if (parametersFlattened != null) {
                // Recovery restores the saved settings and applies the configuration once more; a
                // second failure is ignored, leaving the camera in whatever state it reached.
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.initFromCameraParameters(theCamera);

                } catch (RuntimeException re2) {
                    // Give up
                }
            }
        }
    }

    public final synchronized boolean isOpen() {
        return camera != null;
    }

    public final synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public final synchronized void startPreview() {
        Camera theCamera = camera;
        // Calls made while the preview is already running do nothing, so at most one
        // AutoFocusManager exists per preview.
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(camera);
        }
    }

    public final synchronized void stopPreview() {
        // Autofocus is stopped before the preview itself.
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler keeps a pending frame request from being delivered after the
            // preview stops.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    public final synchronized void requestPreviewFrame(Handler handler) {
        Camera theCamera = camera;
        // Ignored unless the preview is running; the message id sent with the frame is
        // R.id.decode.
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, R.id.decode);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
