/*
 * Runs the app under Robolectric with native graphics. It starts the stubs, launches
 * SplashActivity through AppHost, then pumps the app in 200 ms rounds for a set time, printing
 * each screen description that differs from the one before. At the end it saves a PNG of the top
 * activity's window.
 */
package com.taldevan.cddz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taldevan.cddz.mmi.SplashActivity;
import com.taldevan.cddz.stubs.Stubs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stubs on loopback, the application as the manifest declares it,
 * SplashActivity launched, and each screen reached printed; a picture of the last one under target/.
 * Not run by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Stubs.start();
		AppHost host = new AppHost();
		host.launch(SplashActivity.class);
		String shown = "";
		// The run time in seconds comes from the system property cddz.start.seconds, or 15 when it
		// is unset, so -Dcddz.start.seconds=30 runs for 30000 ms.
		long end = System.currentTimeMillis() + Long.getLong("cddz.start.seconds", 15) * 1000;
		while (System.currentTimeMillis() < end) {
			host.run(200);
			String screen = describe(host);
			// Only changes are printed, so a screen that stays the same appears once.
			if (!screen.equals(shown)) {
				System.out.println(screen);
				shown = screen;
			}
		}
		View root = host.current().getWindow().getDecorView();
		// Draws the top activity's whole window into an ARGB bitmap of its laid-out size.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + file);
	}

	/**
	 * Builds the activity's simple name, its visible fragments joined by " / ", its texts and,
	 * when a dialog shows, the dialog's texts; start compares these strings between rounds.
	 */
	private static String describe(AppHost host) {
		Activity activity = host.current();
		StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName());
		for (Fragment fragment : host.visibleFragments()) {
			screen.append(" / ").append(fragment.getClass().getSimpleName());
		}
		screen.append("\n  shows: ").append(host.texts());
		if (host.dialog() != null) {
			screen.append("\n  dialog: ").append(host.dialogTexts());
		}
		return screen.toString();
	}
}
