package com.welvibex.b52.userclient.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps an auto-focus camera focusing while the preview runs: each focus pass that ends asks for
 * the next one two seconds later, until stop(). A camera in another focus mode is left alone.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        run();
    }

    /**
     * Starts one focus pass. A camera that refuses it (busy, for example) is asked again after
     * the interval.
     */
    @Override
    public synchronized void run() {
        if (stopped || !useAutoFocus) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException re) {
            handler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (!stopped) {
            handler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(this);
        if (useAutoFocus) {
            camera.cancelAutoFocus();
        }
    }
}
