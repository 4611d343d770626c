/*
 * Starts the app as the launcher would, answers its permission request with all three permissions
 * granted, and lets the splash delay run out. It then builds whichever activity the splash
 * started, prints every visible text in that activity's window, and renders the window into a PNG
 * file.
 */
package com.Belnolia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Belnolia.utils.StreamData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: AcLogo as the launcher starts it, its permission request answered with Allow, the
 * splash's delay run out; prints the screen then showing and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		// Removing the saved config file makes the start behave as a fresh install with no stored
		// login.
		new File("//data//data//com.unidenProseries//config.xml").delete();
		AcLogo logo = Robolectric.setupActivity(AcLogo.class);
		String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.CAMERA };
		// The grant is recorded in the shadow application before the callback, so any permission
		// check made while handling the result agrees with the granted codes passed in.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
		logo.onRequestPermissionsResult(0x100, perms, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The class to build is read from the intent the splash started, so the test follows
		// whichever screen it chose; if nothing was started, getComponent on null throws here.
		Activity shown = Robolectric.buildActivity(
				Class.forName(shadowOf(logo).getNextStartedActivity().getComponent().getClassName())
						.asSubclass(Activity.class))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Showing: " + shown.getClass().getName() + " (server " + StreamData.WebAddress + ")");
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		// createBitmap rejects a zero width or height, so this relies on setup() having laid out
		// the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/screen.png");
	}

	/**
	 * Walks the view tree depth first; isShown also needs every ancestor visible, and buttons are
	 * TextViews, so their labels print too.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
