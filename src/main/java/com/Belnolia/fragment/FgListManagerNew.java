/*
 * Shows the device list. It lists the nodes that CommonData.GetAllDvr picks from AppMain's node
 * list, then loads a thumbnail for each one. Every onResume runs GetList, which hands the new list
 * to the adapter and then starts GetThumb to build the bitmaps in the background. Adding a device
 * launches AcAddDevice with request code 0. An OK result fetches the node list again through
 * ClientCore, and the reply, handled in getDevList, replaces AppMain's list and refreshes the
 * screen. Tapping a row opens AcLive for that node's children, and a long press offers deletion
 * through DeleteNodeThread.
 */
package com.Belnolia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Belnolia.AcAddDevice;
import com.Belnolia.AcLive;
import com.Belnolia.AcMain;
import com.Belnolia.AppMain;
import com.Belnolia.adapter.DeviceManagerAdapterNew;
import com.Belnolia.entity.Config;
import com.Belnolia.entity.OnClickItemToAddListener;
import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Belnolia.thread.DeleteNodeThread;
import com.Belnolia.utils.CommonData;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.Utility;
import com.Belnolia.view.MyDialog;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FgListManagerNew extends Fragment implements View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener

{
	private ImageButton btnMenu, btnAdd;
	private ListView listView;
	private Activity con;
	private View view;
	/**
	 * GetList reassigns this list on each refresh. The row positions passed to onItemClick and
	 * onItemLongClick index into it, so it has to match what the adapter shows.
	 */
	public List<PlayNode> nodeList = new ArrayList<PlayNode>();
	public AppMain appMain;
	public DeviceManagerAdapterNew deviceManagerAdapter;

	private SlidingMenu sm;

	public SlidingMenu getSm() {
		return sm;
	}

	public void setSm(SlidingMenu sm) {
		this.sm = sm;
	}

	public int currentParent;

	public int clickPosition = 0;

	public boolean isExanble = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("slide", "liveFragment-onCreateView");
		con = getActivity();
		// con and appMain are refreshed on every onCreateView, while the view itself is built only
		// once.
		appMain = (AppMain) con.getApplication();
		if (view == null) {
			initeView(inflater, container);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		// The refresh runs on every resume, so returning from AcLive or AcAddDevice redraws the
		// list from AppMain's current node list.
		RefreshListView();
		super.onResume();
	}

	OnClickItemToAddListener onClickItemToAddListener;

	public OnClickItemToAddListener getOnClickItemToAddListener() {
		return onClickItemToAddListener;
	}

	public void setOnClickItemToAddListener(
			OnClickItemToAddListener onClickItemToAddListener) {
		this.onClickItemToAddListener = onClickItemToAddListener;
	}

	// 初始化界面
	public void initeView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_list_manager, container,
				false);
		btnMenu = (ImageButton) view.findViewById(R.id.menu_btn);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnMenu.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.lvLive);
		deviceManagerAdapter = new DeviceManagerAdapterNew(con, this);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(deviceManagerAdapter);
	}

	public void RefreshListView() {
		new GetList().execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "liveFragment--onPause");
	}

	@Override
	public void onStop() {

		super.onStop();
		Log.i("slide", "liveFragment--onStop");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.menu_btn:
			if (sm != null) {
				// While AcMain.isChooseToPlay is set, the menu button asks AcMain for fragment 0
				// instead of opening the menu. In both cases nothing happens until setSm has been
				// called.
				if (AcMain.isChooseToPlay) {
					((AcMain) con).fragmentTransaction(0);
				} else {
					sm.showMenu();
				}
			}
			break;
		case R.id.btn_add:
			Intent intent = new Intent(con, AcAddDevice.class);
			// Request code 0 is what onActivityResult checks before it fetches the list again.
			startActivityForResult(intent, 0);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
		PlayNode curNode = nodeList.get(position);
		// The node id string is parsed as an int, so a non-numeric dwNodeId throws
		// NumberFormatException. The children go into the static AcLive.childList instead of the
		// intent, and an empty result shows a toast and opens nothing.
		AcLive.childList = CommonData.GetList(
				Integer.parseInt(curNode.node.dwNodeId),
				appMain.getNodeList());

		if (AcLive.childList.size() == 0) {
			Show.toast(con, R.string.No_device);
			return;
		}
		Intent intent = new Intent(getActivity(), AcLive.class);
		intent.putExtra("dvrID", Integer.parseInt(curNode.node.dwNodeId));
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   final int position, long id) {

		new MyDialog.Builder(con)
				.setMessage(con.getString(R.string.Delete_selected2))
				.setPositiveButton(R.string.positive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The node is looked up by the captured position when the positive
								// button is pressed, so it comes from whatever nodeList holds at
								// that moment.
								new DeleteNodeThread(con, nodeList.get(position),
										FgListManagerNew.this).execute();
							}
						})
				.setNegativeButton(R.string.negative, null).create();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("onActivityResult", "fgListonActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode);

		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// 回调刷新数据
			reGetDevList();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void reGetDevList() {
		// The reply arrives as a Message on GetDevListhandler. That Handler uses the looper of the
		// thread that constructed this fragment, and getDevList runs on that looper.
		ClientCore.getInstance().getNodeList("", 0, 0, GetDevListhandler);
	}

	@SuppressLint("HandlerLeak")
	private Handler GetDevListhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			getDevList(msg);
		};

	};

	void getDevList(android.os.Message msg) {

		ResponseDevList devList = (ResponseDevList) msg.obj;
		// A null reply, or a reply whose h is null, only logs msg.what. Any code other than 200
		// only logs that code, and AppMain's list is left unchanged in both cases.
		if (devList != null && devList.h != null) {
			if (devList.h.e == 200) { // Code=200请求响应成功
				List<DevItemInfo> infoList = devList.b.nodes;
				List<PlayNode> list_node = new ArrayList<PlayNode>();
				// Null entries are skipped. GetChildrenRoute runs over the whole converted list
				// before it is stored in AppMain and the screen is refreshed.
				for (int i = 0; i < infoList.size(); i++) {
					DevItemInfo infoDevice = infoList.get(i);
					if (infoDevice != null) {
						PlayNode node = PlayNode.ChangeData(infoDevice);
						list_node.add(node);
					}
				}
				CommonData.GetChildrenRoute(list_node);
				appMain.setNodeList(list_node);
				RefreshListView();
			} else {
				Log.e("getNodeList", "获取设备列表失败!code=" + devList.h.e);
			}
		} else {
			Log.e("getNodeList", "获取设备列表失败! error=" + msg.what);
		}
	}

	// 异步加载列表
	class GetList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The work is done in onPreExecute on the UI thread and doInBackground is empty, so
			// reading AppMain's list and updating the adapter both happen on the main thread.
			nodeList = CommonData.GetAllDvr(appMain.getNodeList());
			Log.d("GetList", "GetList:" + nodeList.size());
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			deviceManagerAdapter.setNodeList(nodeList);
			// Thumbnails are built after the adapter holds the new list, and GetThumb keeps this
			// list, so a later refresh neither shortens it nor moves its rows.
			new GetThumb().execute();
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	// 异步加载缩略图
	class GetThumb extends AsyncTask<Void, Void, Void> {
		private final List<PlayNode> nodeList = FgListManagerNew.this.nodeList;

		@Override
		protected void onProgressUpdate(Void... values) {

			Log.w("listFile", "listFile:");
			deviceManagerAdapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (nodeList == null)
				return null;
			// The list is the one this task was started with, whatever a later refresh puts in
			// the fragment and the adapter.
			for (int i = 0; i < nodeList.size(); i++) {
				// For example, node id 12 uses the folder ThumbDir + "12/" and the route ThumbDir
				// + "12/12.jpg", which is passed to compoundBitmap together with the node's child
				// count.
				String local = Config.ThumbDir + nodeList.get(i).node.dwNodeId
						+ "/";
				String route = local + nodeList.get(i).node.dwNodeId + ".jpg";
				int snapCount = nodeList.get(i).getChildrenCount();
				Log.w("GetThumb", "GetThumb:" + local + ",snapCount:"
						+ snapCount);
				Bitmap bmp = null;
				File mFile = new File(local);
				if (mFile.exists()) {
					// listFiles returns null when the folder cannot be read, and such a node is
					// skipped. A missing or empty folder leaves bmp null, so no bitmap is added
					// and no redraw is requested.
					File[] listFile = mFile.listFiles();
					if (listFile == null)
						continue;
					File[] fileArray = LocalFile.SortedByName(listFile);
					if (fileArray.length > 0)
						bmp = Utility.compoundBitmap(fileArray, route, snapCount);
				}
				if (bmp != null) {
					// addBitmap is called on the background thread. publishProgress then has
					// notifyDataSetChanged run on the UI thread, once for each bitmap found.
					deviceManagerAdapter.addBitmap(nodeList.get(i), bmp);
					publishProgress();
				}
			}
			return null;
		}
	}

}
