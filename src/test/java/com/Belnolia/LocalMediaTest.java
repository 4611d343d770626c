/*
 * Opens the local photo and video albums from a logged-in user's main screen and checks listing,
 * viewing, sharing, selecting and deleting files the tests write into the user's image and video
 * folders. Both albums fill a grid with id videolv; open() presses an album button and fetches
 * that grid, and tap() and mark() address its cells by position after the looper has run.
 */
package com.Belnolia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.Belnolia.entity.Config;
import com.Belnolia.fragment.FgLocalPhoto;
import com.Belnolia.fragment.FgLocalVideo;
import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
	AcMain main;
	GridView grid;

	@Before
	public void setUp() {
		// Static flags on the two album fragments, set before the main screen is created.
		FgLocalPhoto.isSnap = FgLocalVideo.isRecord = true;
		main = Flow.login(Flow.newUser());
	}

	/**
	 * Every file holds a 40 by 30 JPEG whatever its extension, so each cell has an image to
	 * decode; missing folders are created first.
	 */
	private File file(String dir, String name) throws Exception {
		new File(dir).mkdirs();
		File file = new File(dir, name);
		OutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return file;
	}

	private void open(int button) throws Exception {
		click(button);
		grid = (GridView) main.findViewById(R.id.videolv);
	}

	private void click(int id) throws Exception {
		main.findViewById(id).performClick();
		// 500 ms lets the album load and fill the grid before it is read.
		Flow.run(500);
	}

	private void tap(int position) throws Exception {
		// The row id passed is the position itself.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Flow.run(300);
	}

	private CheckBox mark(int position) {
		return (CheckBox) grid.getChildAt(position).findViewById(R.id.check);
	}

	@Test
	public void albumListsAndTapOpens() throws Exception {
		File a = file(Config.UserImageDir, "a.jpeg");
		file(Config.UserImageDir, "b.jpeg");
		// c.png is skipped, so only the two .jpeg files make cells.
		file(Config.UserImageDir, "c.png");
		open(R.id.tvSnapshot);
		assertEquals(2, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable());
		tap(0);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(Uri.fromFile(a), view.getData());
	}

	@Test
	public void longPressShares() throws Exception {
		File a = file(Config.UserImageDir, "a.jpeg");
		open(R.id.tvSnapshot);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Holding for 1000 ms passes the long-press timeout before the lift.
		Flow.run(1000);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		Flow.run(300);
		// The started intent is a chooser wrapping a SEND of a.jpeg; the null check after it shows
		// the lift did not also open the viewer.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void photoEditDelete() throws Exception {
		File a = file(Config.UserImageDir, "a.jpeg");
		File b = file(Config.UserImageDir, "b.jpeg");
		open(R.id.tvSnapshot);
		click(R.id.edit_btn);
		// In edit mode a tap checks the cell instead of opening the file.
		tap(0);
		assertTrue(mark(0).isShown() && mark(0).isChecked() && !mark(1).isChecked());
		click(R.id.deletebtn);
		assertTrue(!a.exists() && b.exists());
		// The grid refills with one cell whose box starts unchecked, so marks do not carry over to
		// the remaining file.
		assertEquals(1, grid.getChildCount());
		assertFalse(mark(0).isChecked());
		click(R.id.selectallbtn);
		click(R.id.deletebtn);
		assertFalse(b.exists() || grid.getChildCount() > 0);
	}

	@Test
	public void emptyFolderSaysNothingFound() throws Exception {
		open(R.id.tvSnapshot);
		// With no files the album shows the not-found string as a toast.
		assertEquals(main.getString(R.string.EE_DVR_SDK_NOTFOUND), Flow.toast());
	}

	@Test
	public void videoPageListsAndPlays() throws Exception {
		File clip = file(Config.UserVideoDir, "clip.mp4");
		open(R.id.tvPlayback);
		View cell = grid.getChildAt(0);
		assertEquals("clip.mp4", ((TextView) cell.findViewById(R.id.name)).getText());
		assertEquals("video", ((TextView) cell.findViewById(R.id.description)).getText());
		assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
		tap(0);
		// The tap opens the in-app player on the file's path, and its back button finishes it.
		AcVideoPlayback player = Flow.next(main, AcVideoPlayback.class);
		VideoView video = (VideoView) player.findViewById(R.id.video);
		assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
		player.findViewById(R.id.back_btn).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void videoEditDelete() throws Exception {
		File a = file(Config.UserVideoDir, "a.mp4");
		File b = file(Config.UserVideoDir, "b.mp4");
		open(R.id.tvPlayback);
		click(R.id.edit_btn);
		tap(0);
		assertTrue(mark(0).isShown() && mark(0).isChecked() && !mark(1).isChecked());
		click(R.id.deletebtn);
		assertTrue(!a.exists() && b.exists());
		// The video check boxes stay shown after a delete.
		assertTrue(mark(0).isShown());
		click(R.id.selectallbtn);
		click(R.id.deletebtn);
		assertFalse(b.exists());
		// Deleting the last video gives the same not-found toast as an empty folder.
		assertEquals(main.getString(R.string.EE_DVR_SDK_NOTFOUND), Flow.toast());
		FgLocalVideo.isRecord = true;
		// A new main activity, with the flag set again, opens the album outside edit mode.
		main = Robolectric.setupActivity(AcMain.class);
		file(Config.UserVideoDir, "c.mp4");
		open(R.id.tvPlayback);
		assertFalse(mark(0).isShown());
	}
}
