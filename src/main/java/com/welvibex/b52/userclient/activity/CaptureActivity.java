/*
 * Lets the user take a photo with the device camera and upload it, returning the resulting URL to
 * the calling activity. onCreate prepares a folder on external storage, and openCamera starts a
 * preview that is rotated for portrait screens. The capture button builds a timestamped file path
 * and hands off to CameraAutoFocusCallback. saveCapturedImage turns captured JPEG bytes into a
 * downsized, rotated bitmap, shows it and writes it to that path. The visibility of imageView is
 * the "photo ready" state: upload refuses to run while it is GONE, and retake or Back hide it and
 * restart the preview. uploadPhoto runs off the main thread and finishes the activity on success.
 */
package com.welvibex.b52.userclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.camera.CameraManager;
import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.model.Upload;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity {

    /**
     * Read from the opened camera in openCamera and written back unchanged.
     */
    private Camera.Parameters parameters;
    SurfaceHolder surfaceHolder;
    Camera camera;
    /**
     * A new dialog is created for each upload press; uploadPhoto or showUploadError dismisses it.
     */
    ProgressDialog progressDialog;

    @ViewById SurfaceView surfaceView;
    @ViewById ImageView imageView;
    @ViewById Button captureButton;
    @ViewById Button uploadButton;
    @ViewById(R.id.addr) TextView addressView;
    @ViewById(R.id.machineNo) TextView machineNoView;
    @ViewById(R.id.totalspace) TextView totalSpaceView;

    CameraManager cameraManager;
    String uploadUrl;
    HashMap<String, String> headers;
    String info;
    HashMap<String, String> infoMap;
    /**
     * Holds the most recent server reply to an upload.
     */
    private RestBean<Upload> uploadResult;
    private List<MachineSpace> machineSpaces = new ArrayList<>();
    boolean captured = false;
    //照片的路径
    String photoPath = "";
    //图片的名字
    String photoName = null;
    //选完照片的URL
    HashMap<String, String> uploadedUrls = new HashMap<>();
    //计数
    private int counter = 1;
    //制造图片名字
    int sequence = 0;
    File photoDirectory = null;
    int photoIndex = 1;
    /**
     * Always true here; it is sent back to the caller under the "flag" extra.
     */
    private boolean resultFlag = true;

    /**
     * True when the package manager reports the platform's "android.hardware.camera" feature.
     */
    static boolean hasCameraHardware(CaptureActivity activity) {
        return activity.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The folder path is set and created only when external storage is mounted; otherwise
        // photoPath stays empty and only a toast is shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/b52/UserClient";
            photoDirectory = new File(photoPath);
            if (!photoDirectory.exists()) {
                // mkdirs also creates the missing b52 parent folder; its boolean result is not
                // checked.
                photoDirectory.mkdirs();
            }
        } else {
            ToastUtils.show("未检测到存储卡");
        }
    }

    //打开相机
    @Background
    void openCamera(SurfaceHolder surfaceHolder) {
        // Runs on a background thread through the Background annotation.
        try {
            camera = Camera.open();
            parameters = camera.getParameters();
            camera.setParameters(parameters);

            // Any orientation other than landscape turns the preview 90 degrees so it appears
            // upright; landscape keeps 0.
            if (this.getResources().getConfiguration().orientation != Configuration
                    .ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
            } else {
                camera.setDisplayOrientation(0);
            }
            // 预览使用的是成员变量中的 SurfaceHolder
            camera.setPreviewDisplay(this.surfaceHolder);
        } catch (IOException e) {
            // If the preview surface cannot be attached, the camera is released and set to null,
            // so the capture button, which checks camera != null, then does nothing.
            e.printStackTrace();
            camera.release();
            camera = null;
            return;
        }

        // The preview starts only after the display surface has been attached.
        camera.startPreview();
    }

    @Click({R.id.btn_repeat_capture, R.id.btn_capture, R.id.btn_upload})
    final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_repeat_capture:
                /** 重新拍摄 */
                captured = false;
                imageView.setVisibility(View.GONE);
                camera.startPreview();
                break;
            case R.id.btn_capture:
                /** 拍照 */
                if (!captured && camera != null) {
                    // Acts only while captured is false and the camera is open; the retake button
                    // and Back reset captured. The name is a 14-digit second-resolution timestamp,
                    // then sequence, then ".jpg".
                    photoName = (new SimpleDateFormat("yyyyMMddHHmmss"))
                            .format(new Date(System.currentTimeMillis())) + sequence + ".jpg";

                    // Storage is checked again because it may have been unmounted since onCreate.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // From here photoPath names the file rather than the folder, and both
                        // saveCapturedImage and uploadPhoto read it.
                        photoPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/b52/UserClient/" + photoName;
                        // Capture continues in CameraAutoFocusCallback, which receives this
                        // activity; this branch itself writes no file.
                        camera.autoFocus(new CameraAutoFocusCallback(this));
                    } else {
                        ToastUtils.show("未检测到存储卡");
                    }
                }

                break;
            case R.id.btn_upload:
                /** 上传图片 */
                if (imageView.getVisibility() == View.GONE) {
                    ToastUtils.show("请先拍照");
                } else {
                    // The dialog ignores touches outside it. uploadPhoto dismisses it when the
                    // result carries data, showUploadError when there is no result or no data.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在上传....请勿操作");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    uploadPhoto();
                }
                break;
        }
    }

    /** 照相完毕后保存在手机上 */
    @Background
    void saveCapturedImage(final byte[] b) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // 设置为true,不分配像素内存但是允许查询图片大小
        op.inJustDecodeBounds = true;

        // 以RGB_565的格式只对图片进行边缘描绘而不进行解码获得图片大小
        op.inPreferredConfig = Bitmap.Config.RGB_565;

        // 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度
        BitmapFactory.decodeByteArray(b, 0, b.length, op);

        // 设置为false,解析 b 对象
        op.inJustDecodeBounds = false;

        // 计算宽高和目标的比例(缩放图片)
        final int w = op.outWidth;
        final int h = op.outHeight;
        // Bounds used to choose the sample size: hh is the height limit and ww the width limit.
        final float hh = 720f;
        final float ww = 1280f;

        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Worked cases: a 4160x3120 landscape frame takes the first branch, giving be =
        // (int)(4160/1280) = 3. A 1080x1920 portrait frame takes the second, giving
        // (int)(1920/720) = 2. A square frame matches neither branch and stays at 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        // Keeps the sample size at 1 or more.
        if (be <= 0) be = 1;
        // The decoder rounds inSampleSize down to a power of two, so a value of 3 behaves like 2.
        op.inSampleSize = be;// 设置缩放比例

        // 重新对图片进行压缩到指定大小
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, op);

        // we have to rotate photo because we rotate the sight of preview
        Matrix matrix = new Matrix();
        // The bitmap is rotated 90 degrees about its centre. createBitmap with this matrix
        // produces an image with width and height swapped, for example 2080x1560 becomes
        // 1560x2080, and the filter flag smooths the result.
        matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap p = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // showBitmap is a UiThread method, so the view update is posted to the main thread while
        // this background work continues.
        showBitmap(p);

        //图片压缩流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //图片压缩,图片压缩到那个流里面去
        p.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 默认图片文件名
        File photo = new File(photoPath);
        FileOutputStream fos = null;
        try {
            // Open and write errors are only printed and are not reported to the user.
            fos = new FileOutputStream(photo);
            fos.write(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whenever it was opened, even after a failed write.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @UiThread
    void showBitmap(Bitmap p) {
        // Setting VISIBLE here is what enables the upload button and the Back-key retake.
        imageView.setImageBitmap(p);
        imageView.setVisibility(View.VISIBLE);
    }

    /** 返回的时候 点一次 就可以 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When a photo is shown, Back acts as retake and consumes the key by returning true;
            // otherwise the default Back handling runs.
            if (imageView.getVisibility() == View.VISIBLE) {
                //图片的展示页面
                captured = false;
                imageView.setVisibility(View.GONE);
                camera.startPreview();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Background
    void uploadPhoto() {

        // The multipart form carries "name", the last segment of the file path, and "file", which
        // is streamed from disk through FileSystemResource.
        LinkedMultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();
        param.add("name", new File(photoPath).getName());
        param.add("file", new FileSystemResource(new File(photoPath)));

        // This blocking request runs on the background thread.
        uploadResult = restClient.uploadFile(param);
        // Both a null reply and a reply without data count as failure, which leaves the activity
        // open so the user can try again.
        if (uploadResult == null) {
            showUploadError();
        } else if (uploadResult.getData() == null) {
            showUploadError();

        } else {
            progressDialog.dismiss();
            // photoIndex is 1 and never changes in this class, so the map holds one entry keyed
            // "1".
            uploadedUrls.put(photoIndex + "", uploadResult.getData().getUrl());

            Intent data = new Intent();
            data.putExtra("flag", resultFlag);
            // The caller receives the map as JSON, for example {"1": url}, under "strHashMap".
            data.putExtra("strHashMap", new Gson().toJson(uploadedUrls));
            // The result code is 2 rather than RESULT_OK, so the caller must check for 2.
            setResult(2, data);
            finish();
        }
    }

    @UiThread
    void showUploadError() {
        // Runs on the main thread; after the dialog closes, the user can press upload again, which
        // creates a new dialog.
        progressDialog.dismiss();
        ToastUtils.show("上传失败,请重新上传");
    }
}
