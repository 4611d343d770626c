/*
 * Fills the album grid from a list of MediaListItem, decoding each picture once at reduced size
 * and caching the bitmap on the item. Selection lives in the public isSelected array, indexed by
 * position, so its length must follow the list. setList rebuilds that array after the list
 * changes.
 */
package com.Belnolia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.Belnolia.entity.MediaListItem;
import com.unidenProseries.R;

import java.util.List;

/**
 * The album's grid: a picture per cell, decoded small from its file, with a check mark in edit mode.
 */
public class ImageAdapter extends BaseAdapter {
	public boolean[] isSelected;
	private Context context;
	private List<MediaListItem> data;
	private int cellWidth;
	private boolean isEdit;

	public ImageAdapter(Context context, List<MediaListItem> data, int width, int height) {
		this.context = context;
		this.data = data;
		// Cells are half the given width, so width must be at least 2, or the sample-size division
		// by cellWidth fails.
		cellWidth = width / 2;
		isSelected = new boolean[data.size()];
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}

	/** After a reload: a mark for each picture, none set. */
	public void setList(boolean edit) {
		isSelected = new boolean[data.size()];
		setEdit(edit);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
		MediaListItem item = data.get(position);
		if (item.bmp == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the picture's size and loads no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(item.fileName, options);
			// Example: a width of 720 gives cells of 360, and a 1920-pixel-wide photo gives 1920 /
			// 360 = 5. The decoder rounds that down to the power of two 4, so the photo loads 480
			// pixels wide.
			options.inSampleSize = Math.max(1, options.outWidth / cellWidth);
			options.inJustDecodeBounds = false;
			item.bmp = BitmapFactory.decodeFile(item.fileName, options);
		}
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(item.bmp);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// Marks are set even while hidden, so leaving and re-entering edit mode keeps them until
		// setList clears them.
		check.setChecked(isSelected[position]);
		return convertView;
	}
}
