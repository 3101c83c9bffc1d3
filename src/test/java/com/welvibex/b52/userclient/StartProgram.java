/*
 * Launches the app the way a device launcher would, with no screen named in the code. It reads the
 * launch intent from the package manager, loads its target class, marks that activity as the top
 * task, builds it through setup and then drains the main looper. It then walks the decor view
 * printing each visible text, draws the whole window into a PNG, and checks that the launcher is
 * the login screen with its name, password and login views.
 */
package com.welvibex.b52.userclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.activity.LoginActivity_;
import com.welvibex.b52.userclient.widget.ClearEditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start (README): Robolectric has created App; this starts the launcher
 * activity as a phone's launcher would, prints the texts of the first screen and saves a
 * screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends ServerTest {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// This must happen before setup, because the login screen's first refresh can get a 401,
		// and the handler for that reads the top task.
		topTask(launcher);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		idle();

		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// Setup has laid out the decor view, so its width and height size the bitmap; a zero size
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so the target directory must already exist.
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		assertEquals(LoginActivity_.class, activity.getClass());
		assertNotNull(activity.findViewById(R.id.et_username));
		assertNotNull((ClearEditText) activity.findViewById(R.id.et_pwd));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
	}

	private static void printTexts(View view) {
		// isShown also skips texts whose parents are hidden. The hint is added in brackets only
		// when one is set, so an empty field with a hint prints as a blank followed by the
		// bracketed hint.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println(text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		// Children are visited depth first in child order, so the lines print in the same order as
		// the view tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
