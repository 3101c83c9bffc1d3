/*
 * Compares two Camera.Size objects by pixel area for sorting, with the larger area first.
 */
package com.welvibex.b52.userclient.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by area, largest first.
 */
final class CameraSizeComparator implements Comparator {

    final CameraConfigManager configManager;

    CameraSizeComparator(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final int compare(Object size1, Object size2) {
        // Because this is a raw Comparator, any argument that is not a Camera.Size throws
        // ClassCastException.
        Camera.Size o1 = (Camera.Size) size1;
        Camera.Size o2 = (Camera.Size) size2;
        // Example: 1920x1080 (2,073,600) against 1280x720 (921,600) returns -1, so the larger size
        // sorts first; equal areas return 0.
        int a1 = o1.height * o1.width;
        int a2 = o2.height * o2.width;
        if (a2 < a1) {
            return -1;
        }
        if (a2 > a1) {
            return 1;
        }

        return 0;
    }

}
