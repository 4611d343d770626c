package com.Belnolia.entity;

import android.graphics.Bitmap;

/**
 * A picture or video of the local album.
 */
public class MediaListItem {
	public String name;
	public String fileName;
	public String description;
	public Bitmap bmp;
	public boolean isSelected;

	/**
	 * Returns the field as stored, which is null if it was never set.
	 */
	public String getFileName() {
		return fileName;
	}
}
