/*
 * Drives the app's self-update flow under Robolectric against the test server inherited from
 * ServerTest. Each test first sets the version that the server's appUpdate answers, then builds a
 * screen and calls idle() so the check's reply arrives and the "update" dialog fragment can be
 * found. It then presses buttons on that dialog and checks the downloaded file, the install
 * intent, the toasts, and how a forced update, a failed check or a storage-permission answer
 * changes the outcome. Because the AsyncTask executor is overridden, a download runs as soon as it
 * is started.
 */
package com.welvibex.b52.userclient.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.activity.AboutActivity_;
import com.welvibex.b52.userclient.activity.LoginActivity_;
import com.welvibex.b52.userclient.activity.MainTwoActivity_;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The app reaches the inherited server through the JVM property http.proxyPort; the cut-download
 * test points that property at its own server and then sets it back to server.getPort().
 */
public class UpdateTest extends ServerTest {
	/**
	 * The MIME type that an install intent must carry; the server serves the APK download with
	 * this same type.
	 */
	private static final String APK = "application/vnd.android.package-archive";
	private Application app;

	@Before
	public void onTheLoginScreen() {
		app = RuntimeEnvironment.getApplication();
		topTask(LoginActivity_.class);
		// the download runs at once when confirm starts it; its progress and result post on idle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Calls idle() first, so that a pending version check's reply and its fragment transaction are
	 * applied before the lookup. Returns null when no dialog is attached under the tag "update";
	 * the tests use that null to assert a dismissal or that nothing was offered.
	 */
	private static UpdateDialogFragment_ offered(FragmentActivity activity) {
		idle();
		return (UpdateDialogFragment_) activity.getSupportFragmentManager().findFragmentByTag("update");
	}

	/**
	 * Comparing the intent's path with the given file ties the install intent to the exact file
	 * the dialog downloaded or found, not just to any APK.
	 */
	private static void assertInstalls(Intent intent, File apk) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(APK, intent.getType());
		assertEquals(apk.getAbsolutePath(), intent.getData().getPath());
	}

	@Test
	public void signingInOffersTheNewerVersionAndConfirmDownloadsAndInstallsIt() throws Exception {
		// The version must be set before the activity is built, because the check runs during
		// setup and its answer is read on idle(). The expected texts below show version 1.2.0
		// against the installed 1.1.11.
		server.setAppVersion(21, "1.2.0", "新功能", false);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		// The login screen already offers the update; it is left open while signing in, and the
		// main screen must offer it again on its own.
		assertNotNull(offered(login));

		((TextView) login.findViewById(R.id.et_username)).setText("13800000002");
		((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		idle();
		// getNextStartedActivity removes the intent it returns, so each started screen can be read
		// only once.
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainTwoActivity_.class.getName(), main.getComponent().getClassName());
		MainTwoActivity_ screen = Robolectric.buildActivity(MainTwoActivity_.class, main).setup().get();
		UpdateDialogFragment_ dialog = offered(screen);
		assertEquals("更新内容:新功能", dialog.descriptionView.getText().toString());
		assertEquals("当前版本:1.1.11", dialog.versionView.getText().toString());
		assertEquals("最新版本:1.2.0", dialog.sizeView.getText().toString());
		assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());

		// Records every text the progress view receives, so the test can check the steps as well
		// as the final value.
		List<String> progress = new ArrayList<String>();
		dialog.progressText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void afterTextChanged(Editable s) {
				progress.add(s.toString());
			}
		});
		dialog.confirmButton.performClick();
		// The panel is already visible before idle(). The task itself ran inline during the click,
		// but its posted progress updates and its result only reach the dialog on idle().
		assertEquals(View.VISIBLE, dialog.progressPanel.getVisibility());
		idle();

		// More than two updates, and a first one that is not already "100.0%", shows that progress
		// was reported in steps rather than only once at the end. The list is used as the failure
		// message.
		assertTrue(progress.toString(), progress.size() > 2 && !progress.get(0).equals("100.0%"));
		assertEquals("100.0%", progress.get(progress.size() - 1));
		// The install intent is started from the application context, so it is read from the
		// application's shadow rather than from the screen's.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertInstalls(install, dialog.apkFile);
		assertArrayEquals(server.apkBytes(), Files.readAllBytes(dialog.apkFile.toPath()));
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("update"));
	}

	@Test
	public void aDownloadCutOffMidwayIsFetchedWholeOnTheNextConfirm() throws Exception {
		server.setAppVersion(21, "1.2.0", "新功能", false);
		byte[] apk = server.apkBytes();
		// Sends half of the APK, then drops the connection.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(apk, 0, apk.length / 2);
			exchange.getResponseBody().flush();
			throw new IOException("dropped");
		});
		cut.start();
		UpdateDialogFragment_ dialog = offered(Robolectric.buildActivity(LoginActivity_.class).setup().get());
		// Only the download is routed to the cutting server. The version check already ran inside
		// offered(), against the real server.
		System.setProperty("http.proxyPort", String.valueOf(cut.getAddress().getPort()));
		dialog.confirmButton.performClick();
		idle();
		cut.stop(0);
		// The property is restored so that the retry downloads from the real server again.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

		dialog = offered(Robolectric.buildActivity(LoginActivity_.class).setup().get());
		dialog.confirmButton.performClick();
		idle();
		assertInstalls(shadowOf(app).getNextStartedActivity(), dialog.apkFile);
		// The whole APK must arrive, so the half written by the cut download cannot be left in or
		// appended to the file.
		assertArrayEquals(apk, Files.readAllBytes(dialog.apkFile.toPath()));
	}

	@Test
	public void aboutSaysTheSameVersionIsNewestAndAFailedCheckToasts() {
		// The test name says the version served here is the installed one, so the check finds
		// nothing newer, shows a toast and offers no dialog.
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		about.findViewById(R.id.app_update).performClick();
		idle();
		assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
		assertNull(offered(about));

		// With the server stopped the second check fails. The app then shows its server-error
		// string and no dialog.
		server.stop();
		about.findViewById(R.id.app_update).performClick();
		idle();
		assertEquals(app.getString(R.string.seller_server_error), ShadowToast.getTextOfLatestToast());
		assertNull(offered(about));
	}

	@Test
	public void cancelDismissesButAForcedUpdateHidesItAndBackClosesEveryScreen() {
		server.setAppVersion(21, "1.2.0", "新功能", false);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		offered(login).cancelButton.performClick();
		assertNull(offered(login));

		// A forced update hides the cancel button and makes the dialog not cancelable. A complete
		// back press, down then up, must then show a toast and finish the screen instead of
		// closing the dialog.
		server.setAppVersion(22, "1.3.0", "必须更新", true);
		login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		UpdateDialogFragment_ dialog = offered(login);
		assertEquals(View.GONE, dialog.cancelButton.getVisibility());
		assertFalse(dialog.isCancelable());
		dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("非常抱歉，您需要更新应用才能继续使用", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
	}

	@Test
	public void grantedStorageTakesTheDownloadsFolderWhereAFileThereInstallsAtOnce() throws Exception {
		// With external storage mounted, an AlertDialog comes up along with the offer, and its
		// positive button leads to a request for the storage write permission.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.setAppVersion(21, "1.2.0", "新功能", false);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		UpdateDialogFragment_ dialog = offered(login);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// Robolectric does not answer permission requests by itself, so the test delivers the
		// grant to the activity.
		login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		// Expected name: the package name, "_", the offered version code 21 and ".apk", placed in
		// the public Downloads folder.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + "_21.apk");
		assertEquals(apk, dialog.apkFile);

		// A file already at the target path is installed straight away: the intent is there
		// without any idle(), and the two bytes are still unchanged, so nothing was downloaded
		// over them.
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] {1, 2});
		dialog.confirmButton.performClick();
		assertInstalls(shadowOf(login).getNextStartedActivity(), apk);
		assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void refusedStorageTakesTheAppsFolderAndAFailedDownloadToasts() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.setAppVersion(21, "1.2.0", "新功能", false);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		UpdateDialogFragment_ dialog = offered(login);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + "_21.apk"), dialog.apkFile);

		// the offered version's APK is no longer served
		server.setAppVersion(22, "1.3.0", "新功能", false);
		// The dialog still asks for version 21's download path, which the server no longer
		// matches. Its answer is a 404, so the download fails with a toast and no install intent
		// is started.
		dialog.confirmButton.performClick();
		idle();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
