/*
 * Drives the scan loop by messages on the UI thread. The constructor starts the decode thread and
 * camera preview, then asks for the first frame, with the decode thread's handler as the target. A
 * failed decode asks for another frame at once. A successful one beeps, resets the inactivity
 * timer, splits the text into captcha and device parameters and hands them to the activity. The
 * state field decides whether restartPreview may ask for a frame.
 */
package com.welvibex.b52.userclient.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.ScanPassedActivity;
import com.welvibex.b52.userclient.camera.CameraManager;
import com.welvibex.b52.userclient.decode.DecodeThread;

import org.springframework.util.LinkedMultiValueMap;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * An integer constant holder; its private constructor stops instances.
	 */
	public static final class State {
		/** Waiting for a preview frame to be decoded. */
		public static final int PREVIEW = 1;
		/** A decode has succeeded. */
		public static final int SUCCESS = 2;
		public static final int DONE = 3;
		private State() {
		}
	}

	private final ScanPassedActivity activity;
	public final DecodeThread decodeThread;
    public int state;

	public final CameraManager cameraManager;

	public CaptureActivityHandler(ScanPassedActivity activity, CameraManager cameraManager) {
		this.activity = activity;
		this.decodeThread = new DecodeThread(activity);
		this.decodeThread.start();
        // Starting at SUCCESS lets restartPreview's guard pass, so the first frame is requested.
        this.state = State.SUCCESS;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreview();
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case R.id.decode_succeeded: {
                state = State.SUCCESS;

				Bundle bundle = message.getData();
				Result result = (Result) message.obj;
				activity.inactivityTimer.resetTimeout();
				activity.beepManager.playBeepAndVibrate();
				bundle.putInt("width", activity.framingRect.width());
				bundle.putInt("height", activity.framingRect.height());
				bundle.putString("result", result.getText());
				// The scanned text has the form "captcha|device"
				String[] parts = result.getText().split("\\|");
				if (parts.length < 2) {
					restartPreview();
					break;
				}
				// A new map is made for each scan, because add appends and would otherwise pile up
				// values from earlier scans.
				activity.params = new LinkedMultiValueMap<>();
				activity.params.add("captcha", parts[0]);
				activity.params.add("device", parts[1]);
				activity.checkResult();

				break;
			}
			case R.id.decode_failed:
				// We're decoding as fast as possible, so when one decode fails, start another.
				state = State.PREVIEW;
				cameraManager.requestPreviewFrame(decodeThread.getHandler());
				break;
			case R.id.return_scan_result:
				// message.obj must be an Intent here, or the cast throws.
				activity.setResult(Activity.RESULT_OK, (Intent)message.obj);
				activity.finish();
				break;
			case R.id.restart_preview:
				restartPreview();
				break;
			default:
				break;
		}
	}

	private void restartPreview() {
		// A request is made only from SUCCESS, so a restart while a frame is already pending
		// doesn't ask for a second one.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler());
		}
	}
}
