/*
 * Starts a looper thread that owns a DecodeHandler, so decoding happens off the caller's thread.
 * Callers get the handler through getHandler, which blocks until run has created it, and then post
 * frames to it. The decode hints, a list of allowed barcode formats, are built once in the
 * constructor and passed to the handler.
 */
package com.welvibex.b52.userclient.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.welvibex.b52.userclient.activity.ScanPassedActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    private final ScanPassedActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    /**
     * Counted down once the handler exists, and getHandler waits on it.
     */
    private final CountDownLatch handlerLatch;

    public DecodeThread(ScanPassedActivity activity) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
        hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        decodeFormats.addAll(DecodeFormats.secondaryFormats());
        decodeFormats.addAll(DecodeFormats.primaryFormats());
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    public final Handler getHandler() {
        try {
            // If the waiting thread is interrupted before run counts down, handler can still be
            // null and is returned as it is.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler is bound to this thread's looper and not
        // the caller's.
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }
}
