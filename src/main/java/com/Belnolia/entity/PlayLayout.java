/*
 * Plays one PlayerCore per channel and shows each one in an ImageView, a page at a time, in a
 * square grid. initeData builds the cores and windows arrays, both indexed like the channel list.
 * show puts one page of windows into the layout and plays them, and select picks the window that
 * the control methods act on. The getState loop, begun by startGetState, repaints every window
 * each second and reports the selected core to the listener. The listener, the page indicator and
 * Config.optionInfos must all be set before the first show or poll.
 */
package com.Belnolia.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Belnolia.fragment.FgLocalPhoto;
import com.Belnolia.fragment.FgLocalVideo;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.Utility;
import com.Belnolia.view.PageIndicatorView;
import com.Player.Core.PlayerCore;

import java.util.List;

/**
 * The live windows, one per channel, shown in pages of pageNum windows in a square grid.
 */
public class PlayLayout extends FrameLayout {
	private List<PlayNode> channels;
	private PlayerCore[] cores;
	private ImageView[] windows;
	/**
	 * page is the page on screen and pageNum the windows per page. pageNum should be a perfect
	 * square, because the grid uses its truncated square root. selected indexes cores, windows and
	 * channels.
	 */
	private int deviceId, pageNum, page, selected;
	private StateChangeListener listener;
	private PageIndicatorView pageIndicatorView;
	private final Handler handler = new Handler();
	private final GestureDetector detector;

	/** Shows each window's picture and reports the selected window, about once a second. */
	private final Runnable getState = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < cores.length; i++)
				windows[i].setImageBitmap(cores[i].getPicture());
			PlayerCore core = cores[selected];
			listener.stateChange(selected, core.getState(), null);
			listener.isPlaying(selected, core.isPlaying());
			listener.isRecord(selected, core.isRecording());
			listener.isAudio(selected, core.isAudio());
			listener.isTalk(selected, core.isTalk());
			listener.isMainStream(selected, core.isMainStream() ? 1 : 0);
			// The runnable reposts itself, so polling goes on until stopDelayed removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public PlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int n = (int) Math.sqrt(pageNum);
				// Maps the tap to a cell and the cell to a window. With pageNum 4 (n 2) on page 1,
				// a tap 70% across and 20% down gives 4 + 0*2 + 1 = 5. A cell with no window on
				// the last page is ignored.
				int i = page * pageNum + (int) (e.getY() * n / getHeight()) * n + (int) (e.getX() * n / getWidth());
				if (i < windows.length)
					select(i);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// A leftward fling, with negative vx, goes to the next page. Only flings that are
				// mostly horizontal count, and only when the target page holds a window: 6 windows
				// in pages of 4 allow pages 0 and 1 only.
				int next = page + (vx < 0 ? 1 : -1);
				if (Math.abs(vx) > Math.abs(vy) && next >= 0 && next * pageNum < windows.length) {
					stop();
					show(next * pageNum);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The children are only the windows of the shown page, so child i sits at column i % n and
		// row i / n.
		int n = (int) Math.sqrt(pageNum), w = (r - l) / n, h = (b - t) / n;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i % n * w, i / n * h, i % n * w + w, i / n * h + h);
	}

	public void setStateChangeListener(StateChangeListener listener) {
		this.listener = listener;
	}

	public void initeData(Activity activity, List<PlayNode> channels, boolean b, int deviceId) {
		this.channels = channels;
		this.deviceId = deviceId;
		// Read from the saved options; setOnePageNum can change it later.
		pageNum = Config.optionInfos.muti_screen;
		cores = new PlayerCore[channels.size()];
		windows = new ImageView[cores.length];
		for (int i = 0; i < cores.length; i++) {
			cores[i] = new PlayerCore();
			windows[i] = new ImageView(activity);
			windows[i].setPadding(2, 2, 2, 2);
		}
	}

	public void setPageIndicatorView(PageIndicatorView view) {
		pageIndicatorView = view;
	}

	/** Shows the page of window sel, plays its windows and selects sel. */
	private void show(int sel) {
		page = sel / pageNum;
		removeAllViews();
		// Only this page's windows become children and start playing; cores on other pages are
		// left as they were.
		for (int i = page * pageNum; i < windows.length && i < page * pageNum + pageNum; i++) {
			addView(windows[i]);
			cores[i].play(channels.get(i).node, Config.optionInfos.fluency);
		}
		// The page count rounds up, so 6 windows in pages of 4 give 2 dots.
		pageIndicatorView.setPage((windows.length + pageNum - 1) / pageNum, page);
		select(sel);
	}

	private void select(int i) {
		selected = i;
		for (int j = 0; j < windows.length; j++)
			windows[j].setBackgroundColor(j == i ? 0xFFFFC107 : 0xFF263238);
		listener.selectChannle(i, channels.get(i).node.sNodeName);
	}

	private void stop() {
		for (PlayerCore core : cores)
			core.stop();
	}

	/** false lets the windows fill their cells, true keeps the picture's proportions. */
	public void setScreenScale(boolean b) {
		for (ImageView window : windows)
			window.setScaleType(b ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
	}

	/** In landscape the page indicator gives its room to the windows. */
	public void setLand(boolean b) {
		pageIndicatorView.setVisibility(b ? View.GONE : View.VISIBLE);
	}

	public boolean isPlayed() {
		return cores[selected].isPlaying();
	}

	public boolean isPrepared() {
		return cores[selected].getState() != PlayerCore.STOPPED;
	}

	public int setPTZEx(int cmd, int a, int b, int c) {
		return cores[selected].ptz(cmd, a, b, c);
	}

	public int setPTZEx(int cmd, int a) {
		return cores[selected].ptz(cmd, a, 0, 0);
	}

	public int setPTZ(int cmd, int value) {
		return cores[selected].ptz(cmd, value, 0, 0);
	}

	public void startGetState() {
		// Removing first keeps a single polling loop running even when this is called twice.
		handler.removeCallbacks(getState);
		handler.post(getState);
	}

	public void resume() {
		show(selected);
	}

	/** Stops the polling and the windows; with saveThumb, playing windows first leave their thumbnail. */
	public void stopDelayed(boolean saveThumb) {
		handler.removeCallbacks(getState);
		for (int i = 0; i < cores.length; i++)
			if (saveThumb && cores[i].isPlaying() && LocalFile.CreateDirectory(Config.ThumbDir + deviceId))
				Utility.saveJpeg(cores[i].getPicture(), Config.ThumbDir + deviceId + "/" + channels.get(i).node.dwNodeId + ".jpg");
		stop();
	}

	public void RefreshAll() {
		show(selected);
	}

	/** Only one window's sound at a time. */
	public void setAudio() {
		// The new setting is read before every core is muted, so it toggles the selected window's
		// earlier state.
		boolean on = !cores[selected].isAudio();
		for (PlayerCore core : cores)
			core.setAudio(false);
		cores[selected].setAudio(on);
	}

	public void playAndStop() {
		// Any state other than STOPPED counts as prepared, so a window that is not yet playing is
		// stopped too.
		if (isPrepared())
			cores[selected].stop();
		else
			cores[selected].play(channels.get(selected).node, Config.optionInfos.fluency);
	}

	/** Starts or stops recording the selected window; returns whether it was recording before. */
	public boolean record() {
		PlayerCore core = cores[selected];
		boolean was = core.isRecording();
		if (was) {
			core.stopRecord();
			FgLocalVideo.isRecord = true;
		} else if (LocalFile.CreateDirectory(Config.UserVideoDir)) {
			// Files are named by the current time in milliseconds. If the folder can't be made,
			// nothing starts and false is returned.
			core.startRecord(Config.UserVideoDir + System.currentTimeMillis() + ".mp4");
		}
		return was;
	}

	public void snap() {
		// A snapshot is taken only from a window that is playing.
		if (cores[selected].isPlaying() && LocalFile.CreateDirectory(Config.UserImageDir)) {
			Utility.saveJpeg(cores[selected].getPicture(), Config.UserImageDir + System.currentTimeMillis() + ".jpeg");
			FgLocalPhoto.isSnap = true;
		}
	}

	public void setOnePageNum(int n) {
		stop();
		pageNum = n;
		// The selected window stays selected, and the page holding it is shown. With selected 5
		// and n changed from 4 to 9, page 0 is shown.
		show(selected);
	}

	/** Talk both ways or one way, as the options say; talking silences the other windows. */
	public void setPPT() {
		PlayerCore core = cores[selected];
		// Starting to talk first mutes every window. Stopping talk leaves the sound off.
		if (!core.isTalk())
			for (PlayerCore other : cores)
				other.setAudio(false);
		core.setTalk(!core.isTalk(), Config.optionInfos.isDoubletalk == 1);
	}

	public void setStream() {
		cores[selected].setMainStream(!cores[selected].isMainStream());
	}

	public int getCurrentSelectId() {
		// dwNodeId must be a decimal integer string, or parseInt throws.
		return Integer.parseInt(channels.get(selected).node.dwNodeId);
	}
}
