/*
 * Fills the video grid from a list of MediaListItem, showing each item's bitmap or a default
 * thumbnail, plus its name and description. Selection is stored on the items themselves.
 * ShowEditState shows the check boxes, and ShowFinishState hides them and clears every item's
 * mark.
 */
package com.Belnolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.Belnolia.entity.MediaListItem;
import com.unidenProseries.R;

import java.util.List;

/**
 * The video grid: a cell per video with its thumbnail, name and folder, with a check mark in edit
 * mode.
 */
public class MediaAdapter extends BaseAdapter {
	public List<MediaListItem> list;
	private Context context;
	private boolean isEdit;

	public MediaAdapter(List<MediaListItem> data, Context context, String dir) {
		list = data;
		this.context = context;
	}

	public void ShowEditState() {
		isEdit = true;
		notifyDataSetChanged();
	}

	public void ShowFinishState() {
		isEdit = false;
		// Clearing the marks here means the next edit session starts with nothing selected.
		for (MediaListItem item : list)
			item.isSelected = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
		MediaListItem item = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		if (item.bmp != null)
			image.setImageBitmap(item.bmp);
		else
			image.setImageResource(R.drawable.video_thumb);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.description)).setText(item.description);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// The check box state comes from the item, so it follows the item correctly through view
		// recycling.
		check.setChecked(item.isSelected);
		return convertView;
	}
}
