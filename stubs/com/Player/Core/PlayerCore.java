/*
 * Stand-in for the camera SDK's player, which can't be had here: one channel of a camera or
 * recorder and the decoder of its video. A device is not rebuilt: it connects to the channel of
 * a node and reports playing a moment later (later when smooth), its picture is a plain solid
 * frame, it answers 1 (supported) to PTZ and extended commands while connected, switches sound,
 * talk and stream, records to the path it is given and plays a recording from a given time.
 * sent keeps the last command any channel received.
 */
package com.Player.Core;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.Player.Source.TFileListNode;

import java.io.FileOutputStream;
import java.io.IOException;

public class PlayerCore {
	public static final int STOPPED = 0;
	public static final int CONNECTING = 1;
	public static final int PLAYING = 2;
	static volatile String sent;
	private TFileListNode node;
	private long playingAt = -1;
	private boolean audio, talk, mainStream;
	private FileOutputStream record;
	private Bitmap picture;

	/** Connects to the node's channel; fluency 1 (smooth) buffers longer than 0 (real time). */
	public void play(TFileListNode node, int fluency) {
		stop();
		this.node = node;
		mainStream = node.iStream == 0;
		playingAt = SystemClock.uptimeMillis() + 500 * (fluency + 1);
	}

	/** Plays the channel's recording from time (milliseconds since 1970). */
	public void playBack(TFileListNode node, long time) {
		play(node, 0);
		sent = node.dwNodeId + " playback " + time;
	}

	public void stop() {
		stopRecord();
		playingAt = -1;
		audio = talk = false;
	}

	public int getState() {
		return playingAt < 0 ? STOPPED : SystemClock.uptimeMillis() < playingAt ? CONNECTING : PLAYING;
	}

	public boolean isPlaying() {
		return getState() == PLAYING;
	}

	/** The frame shown, or null while not playing. */
	public Bitmap getPicture() {
		if (!isPlaying())
			return null;
		if (picture == null) {
			picture = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFF37474F);
		}
		return picture;
	}

	/** Sends a PTZ or extended command: 1 when the device takes it, 0 when not connected. */
	public int ptz(int cmd, int a, int b, int c) {
		if (getState() == STOPPED)
			return 0;
		sent = node.dwNodeId + " " + cmd + " " + a + " " + b + " " + c;
		return 1;
	}

	public void setAudio(boolean on) {
		audio = on;
	}

	public boolean isAudio() {
		return audio;
	}

	/** Talk both ways turns the camera's sound on, one way and no talk turn it off. */
	public void setTalk(boolean on, boolean twoWay) {
		talk = on;
		audio = on && twoWay;
	}

	public boolean isTalk() {
		return talk;
	}

	public void setMainStream(boolean main) {
		mainStream = main;
	}

	public boolean isMainStream() {
		return mainStream;
	}

	/** Records the frames to path; false while not playing or when the file can't be written. */
	public boolean startRecord(String path) {
		if (!isPlaying())
			return false;
		try {
			record = new FileOutputStream(path);
			getPicture().compress(Bitmap.CompressFormat.JPEG, 90, record);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void stopRecord() {
		try {
			if (record != null)
				record.close();
		} catch (IOException e) {
			// the file keeps what was written
		}
		record = null;
	}

	public boolean isRecording() {
		return record != null;
	}
}
