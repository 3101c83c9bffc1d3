/*
 * Camera scanning screen. onResume creates a CameraManager and opens the camera once the preview
 * surface exists, either at once or later from surfaceCreated; initCamera then starts a
 * CaptureActivityHandler and maps previewLayout's on-screen box into camera-resolution coordinates
 * as framingRect. onPause stops the handler's decode thread, then the timer, beeper and camera.
 * checkResult runs on a background thread, sends params to restClient.unlock, and on code C_000
 * opens ReplenishmentListActivity_ with info and closes this screen. Camera failures show a dialog
 * whose OK or cancel finishes the activity.
 */
package com.welvibex.b52.userclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.camera.CameraManager;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.BeepManager;
import com.welvibex.b52.userclient.utils.CaptureActivityHandler;
import com.welvibex.b52.userclient.utils.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_scanpassed)
public class ScanPassedActivity extends BaseActivity implements
        SurfaceHolder.Callback {
    private static final String TAG = ScanPassedActivity.class.getSimpleName();

    /**
     * Must be set before onResume, which reads its holder without a null check.
     */
    SurfaceView surfaceView = null;
    /**
     * In camera-resolution coordinates; stays null until initCamera gets past the scaling.
     */
    public Rect framingRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
     * directly or waits for the callback.
     */
    private boolean hasSurface = false;
    public CaptureActivityHandler captureHandler;
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;
    public CameraManager cameraManager;

    RelativeLayout container;// 绘制成像区域RelativeLayout
    RelativeLayout previewLayout;// 像素结果区域RelativeLayout
    ImageView overlayImage;
    TextView statusText;

    String info;
    public LinkedMultiValueMap params;

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager on each resume, because onPause closes the previous one.
        cameraManager = new CameraManager(getApplication());
        // Cleared so initCamera builds a handler bound to this new manager.
        captureHandler = null;

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // No surface yet: the camera opens later, from surfaceCreated.
            surfaceHolder.addCallback(this);
        }
        inactivityTimer.start();
    }

    @Override
    protected void onPause() {
        if (captureHandler != null) {
            CaptureActivityHandler handler = captureHandler;
            // Marks the handler DONE before stopping the preview and asking the decode thread to
            // quit, then waits up to 500 ms for it; an interrupt only ends the wait early.
            handler.state = CaptureActivityHandler.State.DONE;
            handler.cameraManager.stopPreview();
            Message.obtain(handler.decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                // wait briefly for the decode thread to finish
                handler.decodeThread.join(500L);
            } catch (InterruptedException e) {
            }
            // Pending decode results are dropped so none are handled after pause.
            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);
            captureHandler = null;
        }
        inactivityTimer.stop();
        beepManager.close();
        cameraManager.close();
        // When the surface never appeared, the callback added in onResume is removed so a late
        // surfaceCreated cannot open the camera after pause.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.cancelTimeout();
        super.onDestroy();
    }

    @Background
    public void checkResult() {
        RestBean bean = restClient.unlock(params);
        // A null reply or any code other than C_000 leaves the screen open with no message.
        if (bean != null) {
            String code = bean.getCode();
            if (code.equals("C_000")) {
                startActivity(new Intent(this, ReplenishmentListActivity_.class).putExtra("info", info));
                finish();
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A camera that is already open is left alone, so onResume and surfaceCreated together
        // open it at most once per manager.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager);
            }

            // Axes are swapped: the screen's y becomes the X scale and its x the Y scale.
            int screenresolutionX = cameraManager.configManager.screenResolution.y;
            int screenresolutionY = cameraManager.configManager.screenResolution.x;
            int[] location = new int[2];
            previewLayout.getLocationInWindow(location);
            int x0 = location[0];
            int y0 = location[1];

            int statusHeight = getStatusBarHeight();
            // The window location includes the status bar, so its height is subtracted to measure
            // y0 from below it.
            y0 = y0 - statusHeight;

            int a0 = previewLayout.getWidth();
            int b0 = previewLayout.getHeight();
            int x00 = container.getWidth();
            int y00 = container.getHeight();
            // Each value is scaled from container size to the swapped resolution with integer
            // division; e.g. x0 100, container width 1080 and screenresolutionX 1920 give
            // 100*1920/1080 = 177. A container not yet laid out has size 0, so the division throws
            // ArithmeticException, which the RuntimeException catch turns into the error dialog.
            int x1 = (x0 * screenresolutionX / x00);
            int y1 = (y0 * screenresolutionY / y00);
            int x2 = (a0 * screenresolutionX / x00);
            int y2 = (b0 * screenresolutionY / y00);
            // Left and top are x1, y1; right and bottom add the scaled width and height.
            framingRect = new Rect(x1, y1, x1 + x2, y1 + y2);
        } catch (IOException ioe) {
            showCameraError();
            return;
        } catch (RuntimeException e) {
            showCameraError();
            return;
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after the surface was lost opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated again.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Stays 0 if the lookup fails, so y0 is then left unadjusted.
        int result = 0;
        try {
            // Reads the status_bar_height resource id from Android's internal dimen class by
            // reflection, then resolves it to pixels.
            Class<?> C = Class.forName("com.android.internal.R$dimen");
            Object o = C.newInstance();
            Field field = C.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        // OK and cancel both finish the activity, so the dialog cannot leave a screen with no
        // camera.
        builder.setPositiveButton("确定", new FinishClickListener(this));
        builder.setOnCancelListener(new FinishCancelListener(this));
        builder.show();
    }

}
