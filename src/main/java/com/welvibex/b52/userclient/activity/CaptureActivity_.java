/*
 * The camera capture screen for one machine. It decodes the JSON "info" extra into a map and shows
 * its address, machine number and total space. It prepares a SurfaceView for the preview and wires
 * the capture, upload and retake buttons. The notifier set up around super.onCreate makes each
 * setContentView call onViewChanged for this activity. openCamera, saveCapturedImage and
 * uploadPhoto are queued on BackgroundExecutor, while showBitmap and showUploadError are posted to
 * the main-thread handler. The static callSuper methods reach the hidden base versions.
 */
package com.welvibex.b52.userclient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.camera.CameraManager;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaptureActivity_
    extends CaptureActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler: bitmap display and upload-error handling always run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the helper runnables reach the base implementations.
    static void callSuperShowUploadError(CaptureActivity_ activity) {
        activity.superShowUploadError();
    }

    static void callSuperShowBitmap(CaptureActivity_ activity, Bitmap bitmap) {
        activity.superShowBitmap(bitmap);
    }

    static void callSuperOpenCamera(CaptureActivity_ activity, SurfaceHolder holder) {
        activity.superOpenCamera(holder);
    }

    static void callSuperSaveCapturedImage(CaptureActivity_ activity, byte[] jpegData) {
        activity.superSaveCapturedImage(jpegData);
    }

    static void callSuperUploadPhoto(CaptureActivity_ activity) {
        activity.superUploadPhoto();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only this activity's
        // listener is tied to the local notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the base onCreate can use the client and its error
        // handler.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This setContentView override notifies the local notifier, which is how onViewChanged
        // runs here.
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.surfaceView = ((SurfaceView) hasViews.findViewById(R.id.mSurfaceView));
        this.machineNoView = ((TextView) hasViews.findViewById(R.id.machineNo));
        this.imageView = ((ImageView) hasViews.findViewById(R.id.mImageCaptured));
        this.uploadButton = ((Button) hasViews.findViewById(R.id.btn_upload));
        this.addressView = ((TextView) hasViews.findViewById(R.id.addr));
        this.totalSpaceView = ((TextView) hasViews.findViewById(R.id.totalspace));
        this.captureButton = ((Button) hasViews.findViewById(R.id.btn_capture));
        // captureButton and uploadButton are kept as fields and also get listeners. A missing id
        // yields null, and the listener is then skipped.
        if (captureButton!= null) {
            captureButton.setOnClickListener(new CaptureClickListener(this  ));
        }
        if (uploadButton!= null) {
            uploadButton.setOnClickListener(new CaptureUploadClickListener(this  ));
        }
        View view_btn_repeat_capture = hasViews.findViewById(R.id.btn_repeat_capture);
        if (view_btn_repeat_capture!= null) {
            view_btn_repeat_capture.setOnClickListener(new CaptureRetakeClickListener(this  ));
        }
        bindErrorHandler();
        if (getIntent()!= null) {
            this.info = getIntent().getStringExtra("info");
        }
        // info is decoded as JSON into a HashMap, whose target type comes from getType() on
        // StringMapTypeToken.
        this.infoMap = ((HashMap) new Gson().fromJson(this.info, new StringMapTypeToken(this).getType()));
        // Each label is a resource string joined to a map value. A key that is absent gives null
        // from get, and string concatenation then shows the text "null".
        this.addressView.setText((getResources().getString(R.string.area) + this.infoMap.get("addr")));
        this.machineNoView.setText((getResources().getString(R.string.number) + this.infoMap.get("machineNo")));
        this.totalSpaceView.setText((getResources().getString(R.string.all_cw) + this.infoMap.get("totalSpace")));
        surfaceHolder = this.surfaceView.getHolder();
        // Keeps the screen on while this surface is displayed.
        surfaceHolder.setKeepScreenOn(true);
        // cameraManager is built from the application context rather than the activity.
        this.cameraManager = new CameraManager(getApplication());
        // Push-buffer type was needed for camera preview on old platform levels; later levels set
        // it automatically and ignore this call.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // cameraManager is already assigned when the callback is added.
        this.surfaceHolder.addCallback(new CameraSurfaceCallback(this));
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        // Posts the bitmap so the ImageView is updated on the main thread, even when the caller is
        // a background task.
        handler_.post(new BitmapPostRunnable(this, bitmap));
    }

    @Override
    public void showUploadError() {
        // Queued for the main thread like showBitmap, so error handling can touch views.
        handler_.post(new CaptureUploadErrorRunnable(this));
    }

    @Override
    public void uploadPhoto() {
        // Returns at once; the upload runs later on BackgroundExecutor.
        BackgroundExecutor.execute(new CaptureUploadTask(this, "", ""));
    }

    @Override
    public void saveCapturedImage(final byte[] jpegData) {
        // The JPEG bytes travel with the queued task, and saving happens off the UI thread.
        BackgroundExecutor.execute(new CaptureSaveImageTask(this, "", "", jpegData));
    }

    @Override
    public void openCamera(final SurfaceHolder surfaceHolder) {
        // Opening the camera for this holder is queued on BackgroundExecutor instead of running on
        // the UI thread.
        BackgroundExecutor.execute(new PreviewTask(this, "", "", surfaceHolder));
    }

    private void superShowUploadError() {
        super.showUploadError();
    }

    private void superShowBitmap(Bitmap bitmap) {
        super.showBitmap(bitmap);
    }

    private void superOpenCamera(SurfaceHolder holder) {
        // Goes straight to the base method; calling openCamera here would just queue another
        // PreviewTask.
        super.openCamera(holder);
    }

    private void superSaveCapturedImage(byte[] jpegData) {
        super.saveCapturedImage(jpegData);
    }

    private void superUploadPhoto() {
        super.uploadPhoto();
    }

}
