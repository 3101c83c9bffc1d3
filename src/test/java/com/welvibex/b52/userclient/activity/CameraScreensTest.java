/*
 * Drives the two camera screens under Robolectric: the QR scan screen that unlocks a machine, and
 * the photo screen that takes, stores and uploads a replenishment picture. PictureCamera shadows
 * Camera so that takePicture parks the JPEG callback in a static field for the test to answer, and
 * so that setPreviewDisplay can be made to throw. Setup signs in, asks the server to unlock the
 * machine, registers one back camera with a WIDTH x HEIGHT preview size, and records the media
 * player shadow so the beep can be checked. Scan tests build the screen, fire surfaceCreated, feed
 * an NV21 frame carrying a rendered QR code and wait for the decode thread. Photo tests click
 * capture, answer autofocus and then the stored callback with a 640x480 JPEG.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.model.MachineLayer;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.utils.CaptureActivityHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Native graphics let Bitmap.compress write a real JPEG and let BitmapFactory read the stored
 * file's bounds.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraScreensTest.PictureCamera.class)
public class CameraScreensTest extends ServerTest {
	/**
	 * Passed as the "info" extra; the unlock test checks that the layers screen receives the same
	 * string unchanged.
	 */
	private static final String INFO = "{\"addr\":\"软件园二期 A 座大厅\",\"machineNo\":\"B52000101\",\"totalSpace\":\"5\"}";
	/** The preview size: Robolectric's 320x470 screen in the camera's landscape order. */
	private static final int WIDTH = 470, HEIGHT = 320;

	/**
	 * The camera device: it keeps the picture callback that the code hands to takePicture and stops
	 * its preview there, as a device does; it fails to show its preview while noDisplay is set.
	 */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Only the last JPEG callback is kept, and it is never cleared, so a test must run
		 * takePicture before reading it; it is static because the test reaches it through the
		 * class, not through a shadow instance.
		 */
		static Camera.PictureCallback jpeg;
		static boolean noDisplay;

		@Implementation
		@Override
		protected void setPreviewDisplay(SurfaceHolder holder) {
			if (noDisplay) {
				// The RuntimeException type argument makes the compiler treat the call as
				// unchecked, which lets the checked IOException leave an override that does not
				// declare it.
				PictureCamera.<RuntimeException>fail(new IOException("the surface is gone"));
			}
			super.setPreviewDisplay(holder);
		}

		/** Throws the IOException that Camera.setPreviewDisplay declares. */
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> void fail(Throwable e) throws T {
			// The cast is erased at runtime, so the IOException object itself is thrown.
			throw (T) e;
		}

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// The shutter and raw callbacks are dropped; only the JPEG one is answered later by
			// takePicture(CaptureActivity_).
			PictureCamera.jpeg = jpeg;
			// The preview stops here, so the retake and back-key checks prove that the screen
			// restarts it.
			stopPreview();
		}
	}

	/**
	 * Used for sign-in and unlock in setup, and later to fetch the machine's layers.
	 */
	private ManageRestClient client;
	/**
	 * Set by the create listener to the shadow of the most recent MediaPlayer; read after a decode
	 * to check the beep started.
	 */
	private ShadowMediaPlayer beep;

	@Before
	public void signInAskToUnlockWithABackCamera() {
		client = new ManageRestClient(RuntimeEnvironment.getApplication());
		// Every later step needs a signed-in session, so setup fails early unless the answer code
		// is C_000.
		assertEquals("C_000", signIn(client, "13800000001", "123456").getCode());
		// The machine list's request: the machine now shows the code to scan.
		LinkedMultiValueMap<String, String> unlock = new LinkedMultiValueMap<String, String>();
		unlock.add("machineNo", "B52000101");
		assertEquals("C_000", client.sendUnlockRequest(unlock).getCode());
		// Resets the static flag left set by
		// aPreviewThatCannotBeShownLeavesNoCameraAndCaptureDoesNothing.
		PictureCamera.noDisplay = false;
		// Clearing first leaves exactly one camera, the back-facing one at id 0.
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Opens camera 0 only to add the WIDTH x HEIGHT preview size to its parameters, then
		// releases it so that the screen under test can open the device itself.
		Camera camera = Camera.open(0);
		shadowOf(camera.getParameters()).addSupportedPreviewSize(WIDTH, HEIGHT);
		camera.release();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The photo is stored under the external storage directory, which needs a mounted state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives every sound source a media info, which the media player shadow needs before the
		// beep can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beep = shadow);
	}

	/**
	 * The fake holder does not run its callbacks, so each registered callback gets surfaceCreated
	 * by hand; this is the step after which the tests expect a running preview.
	 */
	private static void surfaceCreated(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private ActivityController<ScanPassedActivity_> scan() {
		// The surface callbacks are registered during setup, so surfaceCreated has to come after
		// it.
		ActivityController<ScanPassedActivity_> scan = Robolectric.buildActivity(ScanPassedActivity_.class, new Intent().putExtra("info", INFO)).setup();
		idle();
		surfaceCreated(scan.get().surfaceView);
		return scan;
	}

	/**
	 * A preview frame (NV21) whose luminance shows the QR code of the text where the screen's
	 * framing rectangle falls once the code turns the frame to portrait (HEIGHT pixels wide).
	 */
	private static byte[] frame(String text, Rect rect) throws Exception {
		// The smaller side keeps the square code inside the framing rectangle; a 240x260 rectangle
		// gives side 240.
		int side = Math.min(rect.width(), rect.height());
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
		// the resolution: 470 * 320 = 150400 bytes plus 75200, for 225600 in all.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// A white luminance background, with neutral 0x80 chroma below, so only the dark modules
		// carry information.
		Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 0xFF);
		Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 0x80);
		for (int row = 0; row < side; row++) {
			for (int column = 0; column < side; column++) {
				if (code.get(column, row)) {
					// Portrait pixel (x, y) = (rect.left + column, rect.top + row) is stored at
					// landscape row HEIGHT - 1 - x and column y; for example, portrait (0, 0)
					// lands at row 319, column 0, which is index 319 * 470 = 149930.
					frame[rect.top + row + (HEIGHT - 1 - rect.left - column) * WIDTH] = 0;
				}
			}
		}
		return frame;
	}

	/** Feeds the frame to the one-shot preview callback and waits for the decode thread's answer. */
	private static void decode(ScanPassedActivity_ scan, byte[] frame) throws InterruptedException {
		// Hands the frame to the preview callback that the screen registered on its camera.
		shadowOf(scan.cameraManager.camera).invokePreviewCallback(frame);
		// Decoding runs on another thread, so this waits up to ten seconds of real time, idling
		// the main looper on each pass so the handler can take the decode thread's message.
		long end = System.currentTimeMillis() + 10_000;
		while (scan.captureHandler.state != CaptureActivityHandler.State.SUCCESS && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		// Fails if the deadline passed before the handler reached SUCCESS.
		assertEquals(CaptureActivityHandler.State.SUCCESS, scan.captureHandler.state);
	}

	@Test
	public void theMachineCodeUnlocksAndOpensTheLayers() throws Exception {
		ActivityController<ScanPassedActivity_> controller = scan();
		ScanPassedActivity_ scan = controller.get();
		Camera camera = scan.cameraManager.camera;
		assertTrue(shadowOf(camera).isPreviewing());

		// The scanned text is the captcha the server issued for the machine, a "|", and the
		// machine's device value.
		decode(scan, frame(server.unlockCaptcha("B52000101") + "|" + server.device("B52000101"), scan.framingRect));

		assertEquals(ShadowMediaPlayer.State.STARTED, beep.getState());
		// The screen vibrates for 200 ms along with the beep.
		assertEquals(200L, shadowOf((Vibrator) scan.getSystemService(Vibrator.class)).getMilliseconds());
		Intent layers = shadowOf(scan).getNextStartedActivity();
		assertEquals(ReplenishmentListActivity_.class.getName(), layers.getComponent().getClassName());
		assertEquals(INFO, layers.getStringExtra("info"));
		assertTrue(scan.isFinishing());
		// A successful unlock uses up the captcha, so the server no longer holds one for this
		// machine.
		assertNull(server.unlockCaptcha("B52000101"));
		// Kept before pausing, so the test can then check that pause ended the decode thread and
		// released the camera.
		Thread decoder = scan.captureHandler.decodeThread;
		controller.pause();
		assertFalse(decoder.isAlive());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void aRefusedCodeKeepsTheScanAndNoCameraShowsAClosingDialog() throws Exception {
		ScanPassedActivity_ scan = scan().get();
		// A wrong captcha still decodes, so the handler reaches SUCCESS, but the server refuses
		// it: nothing starts and the screen stays open.
		decode(scan, frame("000000|" + server.device("B52000101"), scan.framingRect));
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.isFinishing());

		// With no camera registered, the next scan screen fails to open one and shows its error
		// dialog.
		ShadowCamera.clearCameraInfo();
		ScanPassedActivity_ noCamera = scan().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("相机打开出错，请稍后重试", shadowOf(error).getMessage().toString());
		// Both the positive button and cancelling the dialog must finish the screen.
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(noCamera.isFinishing());
		ScanPassedActivity_ cancelled = scan().get();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void aFrameDecodedAfterTheCameraClosedIsDroppedAndTheDecoderLivesOn() throws Exception {
		ScanPassedActivity_ scan = scan().get();
		Camera camera = scan.cameraManager.camera;
		// Closes the camera first, so the decode result arrives after the camera it came from is
		// gone.
		scan.cameraManager.close();
		shadowOf(camera).invokePreviewCallback(frame("000000|" + server.device("B52000101"), scan.framingRect));

		CountDownLatch next = new CountDownLatch(1);
		// A runnable posted to the decoder's handler runs within five seconds only if the decode
		// thread is still alive after dropping that result.
		scan.captureHandler.decodeThread.getHandler().post(next::countDown);
		assertTrue(next.await(5, TimeUnit.SECONDS));
	}

	private static CaptureActivity_ photoScreen(Intent intent) {
		CaptureActivity_ photo = Robolectric.buildActivity(CaptureActivity_.class, intent).setup().get();
		surfaceCreated(photo.surfaceView);
		return photo;
	}

	/** btn_capture focuses; the focused camera takes a 640x480 JPEG, which the code stores and shows. */
	private static void takePicture(CaptureActivity_ photo) {
		photo.findViewById(R.id.btn_capture).performClick();
		// Reports a successful focus, after which the screen calls takePicture and the shadow
		// stores the JPEG callback.
		shadowOf(photo.camera).invokeAutoFocusCallback(true, photo.camera);
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(40, 120, 200));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Delivers the bytes the way a device would once the picture is taken.
		PictureCamera.jpeg.onPictureTaken(jpeg.toByteArray(), photo.camera);
		idle();
	}

	@Test
	public void aPictureIsTakenUploadedAndItsUrlSubmittedByTheSlots() throws Exception {
		// The first layer returned by the server for the machine; the slots screen needs it as the
		// "machineLayer" extra.
		MachineLayer layer = client.getMachineLayer("B52000101").getData().get(0);
		ReplenishmentListOneActivity_ slots = Robolectric.buildActivity(ReplenishmentListOneActivity_.class,
				new Intent().putExtra("machineLayer", layer).putExtra("info", INFO)).setup().get();
		idle();
		slots.findViewById(R.id.upload).performClick();
		// The upload button starts the photo screen for a result; its intent is reused below to
		// deliver that result back.
		Intent request = shadowOf(slots).getNextStartedActivityForResult().intent;
		CaptureActivity_ photo = photoScreen(request);
		assertEquals(photo.getString(R.string.number) + "B52000101", photo.machineNoView.getText().toString());
		assertTrue(shadowOf(photo.camera).isPreviewing());

		takePicture(photo);
		assertEquals(View.VISIBLE, photo.imageView.getVisibility());
		// Retaking hides the shown photo and restarts the preview that the shadow stopped in
		// takePicture.
		photo.findViewById(R.id.btn_repeat_capture).performClick();
		assertEquals(View.GONE, photo.imageView.getVisibility());
		assertTrue(shadowOf(photo.camera).isPreviewing());
		// Back from a photo returns to the moving preview too.
		takePicture(photo);
		photo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, photo.imageView.getVisibility());
		assertTrue(shadowOf(photo.camera).isPreviewing());
		takePicture(photo);
		File file = new File(photo.photoPath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "b52/UserClient"), file.getParentFile());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), size);
		// The 640x480 shot is stored as 480x640, so the screen turns the picture to portrait
		// before saving it.
		assertEquals(480, size.outWidth);
		assertEquals(640, size.outHeight);

		photo.findViewById(R.id.btn_upload).performClick();
		idle();
		assertTrue(photo.isFinishing());
		// The photo screen answers with result code 2, "flag" set, and a JSON map in "strHashMap"
		// from slot key "1" to the uploaded URL.
		assertEquals(2, shadowOf(photo).getResultCode());
		Intent result = shadowOf(photo).getResultIntent();
		assertTrue(result.getBooleanExtra("flag", false));
		Map<?, ?> urls = new Gson().fromJson(result.getStringExtra("strHashMap"), Map.class);
		assertEquals(Collections.singleton("1"), urls.keySet());
		// The bytes the server received under that URL must equal the stored file.
		assertArrayEquals(Files.readAllBytes(file.toPath()), server.uploadedFile((String) urls.get("1")));

		// Feeding the result back lets confirm submit the URL, which ends in the success toast and
		// a finished slots screen.
		shadowOf(slots).receiveResult(request, 2, result);
		slots.findViewById(R.id.confirm).performClick();
		idle();
		assertEquals("补货成功", ShadowToast.getTextOfLatestToast());
		assertTrue(slots.isFinishing());
	}

	@Test
	public void anUploadWithoutAPictureOrWithoutAUrlKeepsTheScreen() throws Exception {
		CaptureActivity_ photo = photoScreen(new Intent().putExtra("info", INFO));
		photo.findViewById(R.id.btn_upload).performClick();
		// Upload before any picture only toasts, asking for a photo first.
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());

		takePicture(photo);
		// An empty stored photo: the server answers without a URL.
		new FileOutputStream(photo.photoPath).close();
		photo.findViewById(R.id.btn_upload).performClick();
		idle();
		assertEquals("上传失败,请重新上传", ShadowToast.getTextOfLatestToast());
		// After a failed upload the progress dialog is gone and the screen stays, so the user can
		// retry.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(photo.isFinishing());

		// No answer at all: the same.
		server.stop();
		// Counting toasts shows that a new failure toast appears, rather than the one from the
		// previous attempt still being the latest.
		int toasts = ShadowToast.shownToastCount();
		photo.findViewById(R.id.btn_upload).performClick();
		idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("上传失败,请重新上传", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(photo.isFinishing());
	}

	@Test
	public void aPreviewThatCannotBeShownLeavesNoCameraAndCaptureDoesNothing() {
		// setPreviewDisplay now throws, so the screen ends up without a camera and capture must
		// neither crash nor close the screen.
		PictureCamera.noDisplay = true;
		CaptureActivity_ photo = photoScreen(new Intent().putExtra("info", INFO));
		assertNull(photo.camera);
		photo.findViewById(R.id.btn_capture).performClick();
		assertFalse(photo.isFinishing());
	}
}
