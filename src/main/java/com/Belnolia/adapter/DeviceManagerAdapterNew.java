package com.Belnolia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Belnolia.entity.PlayNode;
import com.Belnolia.fragment.FgListManagerNew;

import java.util.List;

// PENDING: filled by its issue.
public class DeviceManagerAdapterNew extends BaseAdapter {
	public DeviceManagerAdapterNew(Activity activity, FgListManagerNew fragment) {
	}

	public void setNodeList(List<PlayNode> list) {
	}

	public void addBitmap(int position, Bitmap bitmap) {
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
