package com.Belnolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Belnolia.entity.MediaListItem;

import java.util.List;

// PENDING: filled by its issue.
public class ImageAdapter extends BaseAdapter {
	public boolean[] isSelected = new boolean[0];

	public ImageAdapter(Context context, List<MediaListItem> data, int width, int height) {
	}

	public void setEdit(boolean edit) {
	}

	public void setList(boolean edit) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
