/*
 * Callbacks keyed by window index. PlayLayout calls selectChannle when a window is selected, and
 * the state, play, record, sound, talk and stream callbacks each second.
 */
package com.Belnolia.entity;

/**
 * What PlayLayout reports about its windows.
 */
public interface StateChangeListener {
	void selectChannle(int wndId, String channelName);

	void stateChange(int wndID, int state, String message);

	void isPlaying(int id, boolean isStart);

	void isRecord(int id, boolean isRecord);

	void isAudio(int id, boolean isAudio);

	void isTalk(int id, boolean isTalk);

	void showControlBtn(int id, boolean isShow);

	/**
	 * isStream is 1 for the main stream, otherwise 0.
	 */
	void isMainStream(int wnd, int isStream);
}
