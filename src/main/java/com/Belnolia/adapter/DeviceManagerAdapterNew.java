/*
 * Binds the application's device list to rows showing each device's name, channel count and, once
 * one is known, its thumbnail. setNodeList swaps the list and redraws. addBitmap only stores a
 * thumbnail under the device id, and that thumbnail shows up the next time the row is drawn. Each
 * row's edit button opens AcAddDevice for that device through the owning fragment.
 */
package com.Belnolia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Belnolia.AcAddDevice;
import com.Belnolia.entity.PlayNode;
import com.Belnolia.fragment.FgListManagerNew;
import com.unidenProseries.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The device list's rows: name, channel count, thumbnail and an edit button.
 */
public class DeviceManagerAdapterNew extends BaseAdapter {
	private Activity con;
	private FgListManagerNew fragment;
	private List<PlayNode> nodeList = new ArrayList<PlayNode>();
	// Thumbnails by device id, as GetThumb builds them on its own thread
	private Map<String, Bitmap> bitmaps = new Hashtable<String, Bitmap>();

	public DeviceManagerAdapterNew(Activity activity, FgListManagerNew fragment) {
		this.con = activity;
		this.fragment = fragment;
	}

	public void setNodeList(List<PlayNode> list) {
		nodeList = list;
		notifyDataSetChanged();
	}

	public void addBitmap(PlayNode node, Bitmap bitmap) {
		// No redraw happens here, so the row keeps its old image until the list is redrawn; a
		// later bitmap for the same id replaces the earlier one.
		bitmaps.put(node.node.dwNodeId, bitmap);
	}

	@Override
	public int getCount() {
		return nodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return nodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = con.getLayoutInflater().inflate(R.layout.item_device, parent, false);
		// Recycled rows are fully reset, and the thumbnail falls back to thumb_default when none
		// is stored, so a reused row never shows another device's picture.
		final PlayNode playNode = nodeList.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(playNode.node.sNodeName);
		((TextView) convertView.findViewById(R.id.tvChannels)).setText(con.getString(
				R.string.channel_count, playNode.getChildrenCount()));
		ImageView ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
		Bitmap bmp = bitmaps.get(playNode.node.dwNodeId);
		if (bmp != null)
			ivThumb.setImageBitmap(bmp);
		else
			ivThumb.setImageResource(R.drawable.thumb_default);
		// The listener is replaced on every bind so it captures this row's node, not the node the
		// recycled view last showed.
		convertView.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(con, AcAddDevice.class);
				intent.putExtra("dvrID", playNode.node.dwNodeId);
				// Started from the fragment, not the activity, so the fragment's onActivityResult
				// receives the result with request code 0.
				fragment.startActivityForResult(intent, 0);
			}
		});
		return convertView;
	}
}
