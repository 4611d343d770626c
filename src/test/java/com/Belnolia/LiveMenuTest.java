/*
 * Drives the device menu and the remote playback screen, both reached from the live view of a
 * one-channel device. menu() opens the menu and checks its title, click() presses a view, drains
 * the main looper and returns the latest toast, and pick() returns the dialog a button opened.
 * Playback commands are read back through LiveTest.sent().
 */
package com.Belnolia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Belnolia.entity.PlayLayout;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
	private AcLive live;

	@Before
	public void openLive() {
		// Each test starts with a newly registered user whose single device is named "cam".
		live = LiveTest.open(1);
	}

	private AcMenu menu() {
		click(live.findViewById(R.id.btn_menu));
		AcMenu menu = Flow.next(live, AcMenu.class);
		assertEquals("cam", text(menu, R.id.tv_name));
		return menu;
	}

	/**
	 * The toast text may be null if none was shown, or an earlier toast if this click showed none.
	 */
	private static String click(View v) {
		v.performClick();
		Flow.idle();
		return Flow.toast();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AlertDialog pick(AcRemotePlay play, int id) {
		click(play.findViewById(id));
		// Date and time pickers are AlertDialog subclasses, so callers cast the result further.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void alarmPushOnAndOff() {
		AcMenu menu = menu();
		assertEquals("Alarm push saved", click(menu.findViewById(R.id.alarm_on)));
		assertEquals("Alarm push saved", click(menu.findViewById(R.id.alarm_off)));
	}

	@Test
	public void alarmPushFailsForUnknownDevice() {
		AcMenu menu = menu();
		// Deleting on the server the node this live screen uses makes the menu's next save fail.
		ClientCore.getInstance().deleteNodeInfo(String.valueOf(live.nodeID), 1, 0, null);
		assertEquals("Could not save alarm push", click(menu.findViewById(R.id.alarm_on)));
	}

	@Test
	public void playbackFromPickedTimeAndStop() throws Exception {
		// Read before leaving the live screen, because the playback command is prefixed by the
		// selected window's id.
		int id = ((PlayLayout) live.findViewById(R.id.play_layout)).getCurrentSelectId();
		click(live.findViewById(R.id.playback));
		AcRemotePlay play = Flow.next(live, AcRemotePlay.class);
		assertEquals("cam-1", text(play, R.id.tv_name));
		assertEquals("00:00", text(play, R.id.btn_time));
		AlertDialog d = pick(play, R.id.btn_date);
		((DatePickerDialog) d).updateDate(2026, 0, 15);
		click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		d = pick(play, R.id.btn_time);
		((TimePickerDialog) d).updateTime(8, 30);
		click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		// Both the picker and GregorianCalendar count months from zero, so month 0 shows as 01 in
		// the button text.
		assertEquals("2026-01-15 08:30", text(play, R.id.btn_date) + " " + text(play, R.id.btn_time));
		click(play.findViewById(R.id.btn_play));
		// Expected: window id, the word playback, then the picked time as epoch milliseconds in
		// the default time zone.
		assertEquals(id + " playback " + new GregorianCalendar(2026, 0, 15, 8, 30).getTimeInMillis(), LiveTest.sent());
		// The 1100 ms run lets frames reach the window before its bitmap is checked; the same wait
		// after stop lets the image be cleared.
		Flow.run(1100);
		ImageView window = (ImageView) play.findViewById(R.id.window);
		assertNotNull(((BitmapDrawable) window.getDrawable()).getBitmap());
		click(play.findViewById(R.id.btn_stop));
		Flow.run(1100);
		assertNull(((BitmapDrawable) window.getDrawable()).getBitmap());
	}
}
