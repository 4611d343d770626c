/*
 * Opens the live view of a new user's device and checks its controls: window selection and paging,
 * play, voice, intercom and stream buttons, snapshots and recording, PTZ and preset commands, the
 * cruise dialog, orientation and thumbnails. open() logs in, adds an n-channel device and taps it
 * in the device list; start() keeps the play layout, the page indicator and the selected window
 * id. Commands are checked through sent(), which reads the last string PlayerCore recorded;
 * press() pairs a touch down and its end with the commands each should produce.
 */
package com.Belnolia;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Belnolia.entity.Config;
import com.Belnolia.entity.OptionInfo;
import com.Belnolia.entity.PlayLayout;
import com.Belnolia.fragment.FgListManagerNew;
import com.Belnolia.view.PageIndicatorView;
import com.Player.Core.PlayerCore;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
	private AcLive live;
	private PlayLayout play;
	private PageIndicatorView pages;
	/**
	 * The selected window's id followed by a space; every expected command string starts with it.
	 */
	private String first;

	/** A new user's device with n channels, tapped in the device list. */
	static AcLive open(int n) {
		// A fresh OptionInfo keeps values set by an earlier test, such as ptzLength, from carrying
		// over.
		Config.optionInfos = new OptionInfo();
		AcMain main = Flow.login(Flow.newUser());
		// Both n arguments set the channel count; the name "cam" is what the window titles cam-1,
		// cam-2 start with.
		ClientCore.getInstance().addNodeInfo("cam", "0", 1, 0, 1, "umid", "", 0, "admin", "", n, n, 0, 0, 0, null);
		// Index 1 switches to the device list fragment, which is reloaded so its first row is the
		// new device before that row is tapped.
		main.fragmentTransaction(1);
		Flow.idle();
		FgListManagerNew list = (FgListManagerNew) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		list.reGetDevList();
		Flow.idle();
		list.onItemClick(null, null, 0, 0);
		return Flow.next(main, AcLive.class);
	}

	/**
	 * Reads PlayerCore's private static field sent by reflection; the tests compare it as "<window
	 * id> <command>".
	 */
	static String sent() throws Exception {
		Field f = PlayerCore.class.getDeclaredField("sent");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	private void start(int n) throws Exception {
		live = open(n);
		play = (PlayLayout) live.findViewById(R.id.play_layout);
		pages = (PageIndicatorView) live.findViewById(R.id.pageindicator);
		first = play.getCurrentSelectId() + " ";
		Flow.run(1100);
	}

	private void sent(String cmd) throws Exception {
		assertEquals(first + cmd, sent());
	}

	private String title() {
		return ((TextView) live.findViewById(R.id.wndno_title)).getText().toString();
	}

	/**
	 * Compares by the resource id Robolectric recorded when the drawable was loaded, which tells
	 * selector and plain icons apart.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) live.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private View page(int i, int id) {
		live.viewPager.setCurrentItem(i, false);
		return live.findViewById(id);
	}

	private void click(int page, int id) throws Exception {
		page(page, id).performClick();
		Flow.run(1100);
	}

	private static void touch(View v, int action, float x, long t) {
		// Down time 0, event time t, y fixed at 10; only x and the action vary between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, 10, 0));
	}

	private void press(int page, int id, String down, String up) throws Exception {
		press(page, id, down, up, MotionEvent.ACTION_UP);
	}

	/** Ends the press with the given action: the lift, or the cancel when the pager takes a drag. */
	private void press(int page, int id, String down, String up, int end) throws Exception {
		View v = page(page, id);
		touch(v, MotionEvent.ACTION_DOWN, 0, 0);
		// Each 200 ms sleep gives the command time to be recorded before sent() is read.
		Thread.sleep(200);
		sent(down);
		touch(v, end, 0, 20);
		Thread.sleep(200);
		sent(up);
	}

	private Dialog cruise(int route) throws Exception {
		click(3, R.id.auto);
		Dialog d = ShadowDialog.getLatestDialog();
		((Spinner) d.findViewById(R.id.sp_cruise_route)).setSelection(route - 1);
		((Spinner) d.findViewById(R.id.sp_cruise_preset)).setSelection(3);
		Flow.idle();
		return d;
	}

	@Test
	public void camerasPlayFirstSelected() throws Exception {
		start(2);
		assertEquals("cam-1", title());
		assertTrue(play.isPlayed());
		assertEquals(R.drawable.pause_sel, image(R.id.btn_play));
		assertNotNull(((BitmapDrawable) ((ImageView) play.getChildAt(1)).getDrawable()).getBitmap());
		// With two channels, a tap at three quarters of the width lands in the second window and
		// selects it, so the title becomes cam-2.
		touch(play, MotionEvent.ACTION_DOWN, play.getWidth() * 3 / 4, 0);
		touch(play, MotionEvent.ACTION_UP, play.getWidth() * 3 / 4, 20);
		assertEquals("cam-2", title());
	}

	@Test
	public void buttonsChangeSelectedWindow() throws Exception {
		start(2);
		click(0, R.id.btn_play);
		// Play while playing pauses and shows the play icon; refresh then shows the pause icon
		// again.
		assertFalse(play.isPlayed());
		assertEquals(R.drawable.play_sel, image(R.id.btn_play));
		click(0, R.id.refresh);
		assertEquals(R.drawable.pause_sel, image(R.id.btn_play));
		click(0, R.id.btn_voice);
		assertEquals(R.drawable.btn_voice_selected, image(R.id.btn_voice));
		// Starting intercom puts the voice button back from its selected icon to its selector.
		click(0, R.id.intercom);
		assertEquals(R.drawable.btn_talk_normal, image(R.id.intercom));
		assertEquals(R.drawable.voice_selector, image(R.id.btn_voice));
		assertEquals(R.drawable.btn_hd, image(R.id.stream));
		click(0, R.id.stream);
		assertEquals(R.drawable.btn_sd, image(R.id.stream));
	}

	@Test
	public void windowCountButtons() throws Exception {
		start(6);
		// Six channels open with four windows; the nine-window button then shows six, one per
		// channel.
		assertEquals(4, play.getChildCount());
		click(1, R.id.btnWndSelect9);
		assertEquals(6, play.getChildCount());
		click(1, R.id.btnWndSelect1);
		assertEquals(1, play.getChildCount());
	}

	@Test
	public void flingTurnsPage() throws Exception {
		start(6);
		// Six channels at four windows give two pages; the leftward fling from x 300 to 5 moves to
		// page index 1, which holds the last two channels, the first being cam-5.
		assertEquals(2, pages.total);
		touch(play, MotionEvent.ACTION_DOWN, 300, 0);
		touch(play, MotionEvent.ACTION_MOVE, 150, 10);
		touch(play, MotionEvent.ACTION_UP, 5, 20);
		assertEquals(1, pages.current);
		assertEquals(2, play.getChildCount());
		assertEquals("cam-5", title());
	}

	@Test
	public void snapshotAndRecording() throws Exception {
		start(1);
		click(0, R.id.btn_capture);
		assertTrue(new File(Config.UserImageDir).list()[0].endsWith(".jpeg"));
		// Clicked without running the looper, so the recording icon is checked while recording is
		// still on; the next click stops it and writes the mp4.
		page(0, R.id.btn_record).performClick();
		assertEquals(R.drawable.btn_recording, image(R.id.btn_record));
		click(0, R.id.btn_record);
		assertEquals(R.drawable.record_selector, image(R.id.btn_record));
		File video = new File(Config.UserVideoDir).listFiles()[0];
		assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
	}

	@Test
	public void ptzPressSendsStepReleaseStops() throws Exception {
		start(1);
		// Set after start(); each expected press command then carries 7 as its second field, and
		// every release sends 0 0 0 0.
		Config.optionInfos.ptzLength = 7;
		press(2, R.id.ptz_up, "9 7 0 0", "0 0 0 0");
		press(2, R.id.ptz_add_zoom, "6 7 0 0", "0 0 0 0");
		// A cancel, as when the pager takes the drag, must produce the same stop as a lift.
		press(2, R.id.ptz_left, "11 7 0 0", "0 0 0 0", MotionEvent.ACTION_CANCEL);
	}

	@Test
	public void presetsUseSpinnerNumber() throws Exception {
		start(1);
		((Spinner) page(3, R.id.Sppreset)).setSelection(5);
		click(3, R.id.action);
		sent("39 5 0 0");
		click(3, R.id.add);
		sent("15 5 0 0");
		click(3, R.id.clear);
		sent("16 5 0 0");
	}

	@Test
	public void cruiseDialog() throws Exception {
		start(1);
		Dialog d = cruise(2);
		// Every cruise command here carries the route number 2 as its second field.
		d.findViewById(R.id.Preset_cruise_add_preset).performClick();
		d.findViewById(R.id.Preset_cruise_add_preset).performClick();
		sent("32 2 2 4");
		d.findViewById(R.id.Preset_cruise_del_preset).performClick();
		sent("33 2 2 0");
		d.findViewById(R.id.Preset_cruise_start).performClick();
		sent("37 2 0 0");
		d.findViewById(R.id.Preset_cruise_stop).performClick();
		sent("38 2 0 0");
		d.findViewById(R.id.Preset_cruise_delete).performClick();
		sent("40 2 0 0");
	}

	@Test
	public void utcProbesThenSends() throws Exception {
		start(1);
		String before = sent();
		// The first press on utc_up sends nothing within 200 ms, so the last command is unchanged.
		touch(page(4, R.id.utc_up), MotionEvent.ACTION_DOWN, 0, 0);
		Thread.sleep(200);
		assertEquals(before, sent());
		press(4, R.id.utc_center, "102 0 0 0", "102 0 0 0");
		press(4, R.id.utc_up, "103 0 0 0", "103 0 0 0");
		// Zoom and focus share the release command 111, while center and up send their own code on
		// both down and up.
		press(4, R.id.utc_add_zoom, "110 0 0 0", "111 0 0 0");
		press(4, R.id.utc_addn_focus, "107 0 0 0", "111 0 0 0");
		press(4, R.id.utc_add_zoom, "110 0 0 0", "111 0 0 0", MotionEvent.ACTION_CANCEL);
	}

	@Test
	public void landscapeHidesBars() throws Exception {
		start(1);
		Configuration c = new Configuration();
		// Landscape runs first, so the portrait pass also checks that the bars come back.
		for (int o : new int[] { Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT }) {
			c.orientation = o;
			live.onConfigurationChanged(c);
			int shown = o == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
			assertEquals(shown, live.findViewById(R.id.title).getVisibility());
			assertEquals(shown, live.findViewById(R.id.ll_bottom).getVisibility());
		}
	}

	@Test
	public void leavingSavesThumbnails() throws Exception {
		start(2);
		// One thumbnail per channel lands in a folder named by the node id, the selected window's
		// file named by its id; trim drops the trailing space from first.
		live.onPause();
		String dir = Config.ThumbDir + live.nodeID + "/";
		assertEquals(2, new File(dir).list().length);
		assertTrue(new File(dir + first.trim() + ".jpg").exists());
	}

	@Test
	public void nineWindowsNeedMoreChannelsAndEmptyRouteClearsNothing() throws Exception {
		start(3);
		// With only three channels, the nine-window button leaves the single-window layout in
		// place.
		click(1, R.id.btnWndSelect1);
		click(1, R.id.btnWndSelect9);
		assertEquals(1, play.getChildCount());
		Dialog d = cruise(1);
		String before = sent();
		// Route 1 has no presets in this test, so delete sends no command and the last one stays.
		d.findViewById(R.id.Preset_cruise_del_preset).performClick();
		assertEquals(before, sent());
	}
}
