package com.Belnolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Belnolia.entity.MediaListItem;

import java.util.List;

// PENDING: filled by its issue.
public class MediaAdapter extends BaseAdapter {
	public List<MediaListItem> list;

	public MediaAdapter(List<MediaListItem> data, Context context, String dir) {
		list = data;
	}

	public void ShowEditState() {
	}

	public void ShowFinishState() {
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
