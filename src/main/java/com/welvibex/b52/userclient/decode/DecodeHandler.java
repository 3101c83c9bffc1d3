/*
 * Runs on the decode thread's looper. Each decode message carries one preview frame. The frame is
 * turned a quarter turn, cropped to the activity's framing rectangle and passed to a ZXing reader.
 * The result goes back to the activity's capture handler as decode_succeeded or decode_failed. A
 * quit message stops the looper, and any message still queued after it is ignored. The camera,
 * framing rectangle and capture handler are read from the activity anew for every frame, so a
 * change between frames takes effect on the next one.
 */
package com.welvibex.b52.userclient.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.ScanPassedActivity;
import com.welvibex.b52.userclient.camera.CameraManager;
import com.welvibex.b52.userclient.utils.CaptureActivityHandler;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports the outcome to the capture handler.
 */
public final class DecodeHandler extends Handler {

    private final ScanPassedActivity activity;
    /**
     * Cleared by quit and never set again, so messages queued behind quit do nothing.
     */
    private boolean running = true;

    /**
     * One reader serves every frame with the hints given to the constructor, and it is reset after
     * each attempt.
     */
    private final MultiFormatReader reader;

    public DecodeHandler(ScanPassedActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case R.id.decode:
                byte[] data = (byte[]) message.obj;
                int width = message.arg1;
                int height = message.arg2;
                CameraManager cameraManager = activity.cameraManager;
                // The frame's real dimensions come from the camera's preview size, and the width
                // and height from arg1 and arg2 are overwritten below.
                Camera.Size size = cameraManager.camera != null ? cameraManager.camera.getParameters().getPreviewSize() : null;
                if (size == null) {
                    // The camera has closed since the frame was queued: the frame is dropped.
                    break;
                }
                Result rawResult = null;
                // Rotate the frame by 90 degrees
                byte[] newData = new byte[data.length];
                // Only the first width*height bytes, the luminance plane, are moved, and the rest
                // of newData stays zero. Source pixel (x, y) lands at row x, column height-1-y of
                // the turned frame. For example, with a 4x2 preview, pixel (1, 0) goes to index
                // 1*2+2-0-1 = 3.
                for (int y = 0; y < size.height; y++) {
                    for (int x = 0; x < size.width; x++) {
                        newData[x * size.height + size.height - y - 1] = data[x + y * size.width];
                    }
                }
                int tmp = size.width; // swap dimensions to match the rotated frame
                size.width = size.height;
                size.height = tmp;
                width = size.width;
                height = size.height;
                data = newData;

                // A null framing rectangle leaves source null, so no decode is tried and
                // decode_failed is sent.
                Rect rect = activity.framingRect;
                PlanarYUVLuminanceSource source = rect == null ? null
                        : new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
                if (source != null) {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    try {
                        rawResult = reader.decodeWithState(bitmap);
                    } catch (ReaderException re) {
                        // continue
                    } finally {
                        // Reset runs after success and failure alike, so no reader state carries
                        // over to the next frame.
                        reader.reset();
                    }
                }

                CaptureActivityHandler captureHandler = activity.captureHandler;
                // With no capture handler set, the outcome is dropped.
                if (rawResult != null) {
                    if (captureHandler != null) {
                        Message reply = Message.obtain(captureHandler, R.id.decode_succeeded, rawResult);
                        Bundle bundle = new Bundle();
                        // source is non-null here, because rawResult can only be set when a source
                        // was built.
                        int[] pixels = source.renderThumbnail();
                        int tmpWidth = source.getThumbnailWidth();
                        Bitmap bm = Bitmap.createBitmap(pixels, 0, tmpWidth, tmpWidth, source.getThumbnailHeight(),
                                Bitmap.Config.ARGB_8888);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The thumbnail of the cropped region is sent as JPEG bytes at quality 50
                        // under the key barcode_bitmap, next to the Result held in obj.
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
                        bundle.putByteArray("barcode_bitmap", out.toByteArray());
                        reply.setData(bundle);
                        reply.sendToTarget();
                    }
                } else {
                    if (captureHandler != null) {
                        Message reply = Message.obtain(captureHandler, R.id.decode_failed);
                        reply.sendToTarget();
                    }
                }
                break;
            case R.id.quit:
                running = false;
                // myLooper is this thread's looper, so quitting it lets DecodeThread.run return.
                Looper.myLooper().quit();
                break;
        }
    }

}
