package com.Belnolia.entity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.Belnolia.view.PageIndicatorView;

import java.util.List;

// PENDING: filled by its issue.
public class PlayLayout extends FrameLayout {
	public PlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStateChangeListener(StateChangeListener listener) {
	}

	public void initeData(Activity activity, List<PlayNode> channels, boolean b, int deviceId) {
	}

	public void setPageIndicatorView(PageIndicatorView view) {
	}

	public void setScreenScale(boolean b) {
	}

	public void setLand(boolean b) {
	}

	public boolean isPlayed() {
		return false;
	}

	public boolean isPrepared() {
		return false;
	}

	public int setPTZEx(int cmd, int a, int b, int c) {
		return 0;
	}

	public int setPTZEx(int cmd, int a) {
		return 0;
	}

	public int setPTZ(int cmd, int value) {
		return 0;
	}

	public void startGetState() {
	}

	public void resume() {
	}

	public void stopDelayed(boolean b) {
	}

	public void RefreshAll() {
	}

	public void setAudio() {
	}

	public void playAndStop() {
	}

	public boolean record() {
		return false;
	}

	public void snap() {
	}

	public void setOnePageNum(int n) {
	}

	public void setPPT() {
	}

	public void setStream() {
	}

	public int getCurrentSelectId() {
		return 0;
	}
}
