package com.welvibex.b52.userclient.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the screen and camera preview resolutions and applies them to the camera. The preview runs
 * in portrait: the display is turned by 90 degrees, while the frames stay in the sensor's
 * landscape order, which DecodeHandler turns before decoding.
 */
public final class CameraConfigManager {

    /** How far a preview's width-to-height ratio may differ from the screen's. */
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    final Context context;
    public Point screenResolution;
    public Point cameraResolution;

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    /**
     * The display's size in the camera's landscape order, x the longer side: ScanPassedActivity
     * maps the portrait screen's width to y and its height to x.
     */
    public static Point getDisplaySize(Display display) {
        Point point = new Point();
        display.getSize(point);
        return new Point(Math.max(point.x, point.y), Math.min(point.x, point.y));
    }

    /**
     * Picks the preview size for a landscape screen resolution: one of exactly that size, else the
     * largest whose aspect ratio is close to the screen's, else the camera's current size.
     */
    public Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        Camera.Size defaultSize = parameters.getPreviewSize();
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        if (supportedSizes == null) {
            return new Point(defaultSize.width, defaultSize.height);
        }
        List<Camera.Size> sizes = new ArrayList<>(supportedSizes);
        Collections.sort(sizes, new CameraSizeComparator(this));

        double screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;
        Point best = null;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide == screenResolution.x && shortSide == screenResolution.y) {
                return new Point(size.width, size.height);
            }
            double distortion = Math.abs((double) longSide / (double) shortSide - screenAspectRatio);
            if (best == null && distortion <= MAX_ASPECT_DISTORTION) {
                best = new Point(size.width, size.height);
            }
        }
        return best != null ? best : new Point(defaultSize.width, defaultSize.height);
    }

    /**
     * Sets the chosen preview size and auto focus where the camera has it, and turns the display
     * to portrait. cameraResolution then holds the size that the camera took.
     */
    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);

        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        if (previewSize != null) {
            cameraResolution = new Point(previewSize.width, previewSize.height);
        }
    }
}
