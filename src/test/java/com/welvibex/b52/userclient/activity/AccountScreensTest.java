/*
 * Drives the account screens under Robolectric against the test server: password reset from login,
 * password change from settings, the done screen, the settings rows, about, and feedback. Each
 * test taps views, drains the looper, and follows the intent each screen started into the next
 * activity. Results are checked on the server's side by signing in again with a fresh client, so a
 * flow passes only when the new password really works. A failed request is forced by setting the
 * proxy port to 1 and is undone right after, so the same filled form can then succeed.
 */
package com.welvibex.b52.userclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ServerTest;
import com.welvibex.b52.userclient.rest.ManageRestClient;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends ServerTest {
	private static final String PHONE = "13800000001";

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the intent the screen last started (reading it consumes it) and fails if it names
	 * another class. It then builds the target from that same intent, so the extras reach it.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * A new client is used on each call. Only the code C_000 counts as success; any other code
	 * means the pair was refused.
	 */
	private static boolean signIn(String pass) {
		return "C_000".equals(signIn(new ManageRestClient(RuntimeEnvironment.getApplication()), PHONE, pass).getCode());
	}

	/** Signs in as the login screen does: the session cookie through the client, the name in "local". */
	private static void signedIn() {
		assertTrue(signIn("123456"));
		// Both halves matter. The cookie gives the session, and the name in "local" is the phone
		// that screens read when the user types none, as the password change below does.
		RuntimeEnvironment.getApplication().getSharedPreferences("local", 0).edit().putString("name", PHONE).commit();
	}

	@Test
	public void forgotPasswordFromLoginSetsThePasswordOfTheNextSignIn() {
		// The login screen's refresh gets 401 without a session; its handler reads the top task.
		topTask(LoginActivity_.class);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		click(login, R.id.tv_forgetPwd);
		ForgetPasswordActivity_ forget = follow(login, ForgetPasswordActivity_.class);
		TextView newPass = (TextView) forget.findViewById(R.id.et_newpass);
		// Two taps switch the mask on and then off again, so the eye toggles rather than setting
		// one fixed state.
		click(forget, R.id.eye);
		assertTrue(newPass.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(forget, R.id.eye);
		assertFalse(newPass.getTransformationMethod() instanceof PasswordTransformationMethod);

		type(forget, R.id.et_tel, PHONE);
		click(forget, R.id.get_verify_code);
		assertFalse(forget.findViewById(R.id.get_verify_code).isEnabled());
		assertEquals("60秒后重新获取", text(forget, R.id.get_verify_code));
		// Tapping sets the text to 60 seconds; after 59 more seconds it reads 1. One more second
		// ends the countdown, restores the label and enables the button again.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertEquals("1秒后重新获取", text(forget, R.id.get_verify_code));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(forget.findViewById(R.id.get_verify_code).isEnabled());
		assertEquals("获取验证码", text(forget, R.id.get_verify_code));

		type(forget, R.id.et_newpass, "654321");
		// The two entries differ in their last digit, which the screen catches locally with a
		// toast.
		type(forget, R.id.et_newpass_again, "654320");
		// This is the code the server issued for this phone when get_verify_code was tapped above.
		type(forget, R.id.et_authcode, server.lastCaptcha(PHONE));
		click(forget, R.id.tv_confirm);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_newpass_again, "654321");
		// No answer (nothing listens at the proxy port) keeps the screen with modify_fail.
		System.setProperty("http.proxyPort", "1");
		click(forget, R.id.tv_confirm);
		assertEquals(forget.getString(R.string.modify_fail), ShadowToast.getTextOfLatestToast());
		// The failed request must leave the user here: no success screen is started.
		assertNull(shadowOf(forget).getNextStartedActivity());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		click(forget, R.id.tv_confirm);

		assertNotNull(follow(forget, ModifySuccessActivity_.class));
		// Signing in with the new password and failing with the old one proves the reset reached
		// the server.
		assertTrue(signIn("654321"));
		assertFalse(signIn("123456"));
		click(forget, R.id.btn_back);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changePasswordFromSettingsTakesTheSignedInPhonesCode() {
		signedIn();
		SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
		click(settings, R.id.modify_password);
		ModifyPassWordActivity_ modify = follow(settings, ModifyPassWordActivity_.class);

		// No phone is typed on this screen, so the code request must use the phone that signedIn
		// stored.
		click(modify, R.id.get_verify_code);
		assertFalse(modify.findViewById(R.id.get_verify_code).isEnabled());
		type(modify, R.id.oldPass, "123456");
		type(modify, R.id.newPass, "123456");
		type(modify, R.id.verify_code, server.lastCaptcha(PHONE));
		click(modify, R.id.tv_confirm);
		// Identical old and new passwords are refused locally before any request, so nothing is
		// started.
		assertEquals("新密码不能和旧密码一致", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(modify).getNextStartedActivity());
		type(modify, R.id.newPass, "654321");
		click(modify, R.id.tv_confirm);

		assertNotNull(follow(modify, ModifySuccessActivity_.class));
		assertTrue(signIn("654321"));
		// The same screen also links to the reset flow for users who do not know the old password.
		click(modify, R.id.forget_password);
		assertNotNull(follow(modify, ForgetPasswordActivity_.class));
	}

	@Test
	public void changeDoneForgetsTheSessionAndGoesBackToLogin() {
		signedIn();
		Application app = RuntimeEnvironment.getApplication();
		// The role is stored first so the test can see the confirm tap remove it.
		app.getSharedPreferences("local", 0).edit().putString("role", "PLACE").commit();
		ModifySuccessActivity_ done = Robolectric.buildActivity(ModifySuccessActivity_.class).setup().get();

		click(done, R.id.confirm);

		assertNull(app.getSharedPreferences("local", 0).getString("role", null));
		// Emptying the cookie preferences drops the session, so the next request is made signed
		// out.
		assertTrue(app.getSharedPreferences("cookie", 0).getAll().isEmpty());
		Intent next = shadowOf(done).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(256, next.getIntExtra("back_login", 0));
		click(done, R.id.btn_back);
		assertTrue(done.isFinishing());
	}

	@Test
	public void settingsOpenTheirScreensAndCallTheServiceNumberOnlyWithPermission() {
		SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
		int[] rows = {R.id.iv_modify, R.id.feedback, R.id.iv_feed, R.id.about, R.id.iv_aboutus};
		Class<?>[] screens = {ModifyPassWordActivity_.class, FeedbackActivity_.class, FeedbackActivity_.class, AboutActivity_.class, AboutActivity_.class};
		// Each row is tapped in turn, and reading the next started intent consumes it, so every
		// check sees only its own row's start. A label row and its icon lead to the same screen.
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}

		click(settings, R.id.phone_number);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Without CALL_PHONE, confirming the dialog shows a toast and starts no call.
		assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// With the permission granted, the same confirm starts an ACTION_CALL intent carrying the
		// service number as a tel URI.
		shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(settings, R.id.phone_number);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("客服电话", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		click(settings, R.id.btn_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndSaysWhenItIsTheNewest() {
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		// The version text comes from the installed app.
		assertEquals("V1.1.11", text(about, R.id.version_number));

		// The stand-in's newest version is the installed one (20).
		click(about, R.id.app_update);

		assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackSendsANonEmptyTextAndCloses() {
		signedIn();
		FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();

		// An empty text is refused with a toast before any request is made.
		click(feedback, R.id.tv_commit);
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.ev_feedback, "屏幕太暗");
		// No answer (nothing listens at the proxy port): no success is claimed and the screen stays.
		System.setProperty("http.proxyPort", "1");
		click(feedback, R.id.tv_commit);
		assertEquals(feedback.getString(R.string.submit_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("提交成功"));
		assertFalse(feedback.isFinishing());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		click(feedback, R.id.tv_commit);

		// The server holds exactly one entry, so the failed attempt never reached it and the retry
		// sent the text once.
		assertEquals(Collections.singletonList("屏幕太暗"), server.feedback());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Only a successful send finishes the screen.
		assertTrue(feedback.isFinishing());
	}
}
