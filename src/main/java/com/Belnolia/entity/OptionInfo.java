package com.Belnolia.entity;

/**
 * Live-view options, saved by the settings page.
 */
public class OptionInfo {
	/** PTZ step, 0 to 9, shown as 1 to 10. */
	public int ptzLength = 4;
	/** 0 real time, 1 smooth. */
	public int fluency = 0;
	/** Windows per page. */
	public int muti_screen = 4;
	/** 1 talks both ways, 0 one way. */
	public int isDoubletalk = 0;
}
