package com.Belnolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the app's screens as a user would, against the cloud stand-in. */
public class Flow {
	public static final String PASSWORD = "secret1";
	/**
	 * Counter keeps each name distinct within this process, even when two calls read the same
	 * uptime.
	 */
	private static int users;

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper and background work for the given milliseconds. */
	public static void run(long millis) throws InterruptedException {
		// Each pass moves the looper clock 100 ms but sleeps only 20 ms of real time, so
		// background threads can post their results. For example, run(1100) makes 11 passes, about
		// 220 ms of real time.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Runs anything posted during the last tick.
		idle();
	}

	/** A new account on the cloud, with PASSWORD; returns its name. */
	public static String newUser() {
		String user = "user" + (++users) + "_" + SystemClock.uptimeMillis();
		ClientCore.getInstance().registeredUser(user, PASSWORD, user + "@mail.example", null);
		return user;
	}

	/** No saved login and no session, as on a fresh install. */
	public static void freshStart() {
		new File("//data//data//com.unidenProseries//config.xml").delete();
		new File("/sdcard/Belnolia/setting.dat").delete();
		ClientCore.getInstance().RelaseClient();
	}

	public static AcLogin loginScreen(Intent intent) {
		return Robolectric.buildActivity(AcLogin.class, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs user in from the login screen and returns the main screen that opens. */
	public static AcMain login(String user) {
		// Clears saved login first, so a remembered auto-login cannot skip the screen before the
		// fields are typed.
		freshStart();
		AcLogin login = loginScreen(null);
		type(login, R.id.etUser, user);
		type(login, R.id.etPwd, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		return next(login, AcMain.class);
	}

	/** The activity that from started last, brought up as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent from its queue here, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
