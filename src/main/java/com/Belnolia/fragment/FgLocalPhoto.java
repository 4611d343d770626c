/*
 * Lists the jpeg files of the user image directory in a grid and lets the user open, share or
 * delete them. When the static isSnap flag is set, onResume starts LoadDataThread. That thread
 * scans the directory and posts the paths to MyHandler, which copies them into the static data
 * list on the UI thread and builds the grid and ImageAdapter on the first load. The edit button
 * turns on a selection mode in which taps flip adapter.isSelected entries. The delete button
 * copies those flags into data and runs ImageDeleteTask, which removes the files off the UI thread
 * and then starts a reload.
 */
package com.Belnolia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Belnolia.AppMain;
import com.Belnolia.adapter.ImageAdapter;
import com.Belnolia.entity.Config;
import com.Belnolia.entity.MediaListItem;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.ShowProgress;
import com.unidenProseries.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is registered as the grid's long-click listener in MyHandler, so long
 * presses arrive at onItemLongClick.
 */
public class FgLocalPhoto extends Fragment implements
		OnItemLongClickListener {
	private Activity con;
	/**
	 * Static, so the loader, the delete task and the click handlers all share this list and index
	 * it by grid position.
	 */
	public static List<MediaListItem> data;
	private GridView list;
	private AppMain appMain;
	private Handler handler;
	private ImageButton btnEdit;
	private ImageButton btnMenu;
	private Button ivSelect;
	/**
	 * Message codes for MyHandler: INIT_LIST carries the loaded list in msg.obj, and CREATE_FAILE
	 * reports that the image directory could not be created.
	 */
	private final int INIT_LIST = 8888;
	private final int CREATE_FAILE = 8889;
	/**
	 * isEdit chooses whether a tap opens a picture or toggles its selection; visibility_Flag is
	 * true while the delete bar is hidden, so after each button handler it is the opposite of
	 * isEdit.
	 */
	private boolean isEdit = false;
	private View view;
	private ShowProgress dlgBusy;
	private int wigth = 0;
	private int height = 0;
	private ImageAdapter adapter;
	private TextView tvTitle;
	private boolean visibility_Flag = true;
	private View localfile_menu;
	private Button ivDelete;
	private Button ivCancel;
	/**
	 * Read in onResume: true means the list must be loaded; it starts true so the first resume
	 * loads.
	 */
	public static Boolean isSnap = true;
	private SlidingMenu sm;

	public static Boolean getIsSnap() {
		return isSnap;
	}

	public SlidingMenu getSm() {
		return sm;
	}

	public void setSm(SlidingMenu sm) {
		this.sm = sm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept and reused, so a recreated view keeps its widgets, handler and
		// grid instead of building new ones.
		if (view == null) {

			view = inflater.inflate(R.layout.video_list, container, false);

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			wigth = dm.widthPixels;
			height = dm.heightPixels;
			data = new ArrayList<MediaListItem>();
			handler = new MyHandler();
			findView();
		}
		// A reused view may still be attached to its previous parent, and a view cannot be added
		// to a second parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

	@Override
	public void onResume() {
		setClickListener();
		// The flag is cleared before the thread starts, so a later resume does not load again
		// unless isSnap is set once more; MyHandler dismisses the dialog for either message.
		if (isSnap) {
			isSnap = false;
			if (dlgBusy == null) {
				dlgBusy = new ShowProgress(getActivity());
				dlgBusy.setCancelable(false);
				dlgBusy.setTitle(getString(R.string.wait));
				dlgBusy.setMessage(getString(R.string.loading));
			}
			dlgBusy.show();
			new LoadDataThread().start();
		}

		super.onResume();
	}

	public void findView() {
		TextView title = (TextView) view.findViewById(R.id.tv_name);
		title.setText(getString(R.string.LocalAlbum));
		btnMenu = (ImageButton) view.findViewById(R.id.menu_btn);
		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sm != null)
					sm.showMenu();
			}
		});

		localfile_menu = view.findViewById(R.id.ll_menu);

		btnEdit = (ImageButton) view.findViewById(R.id.edit_btn);
		ivDelete = (Button) view.findViewById(R.id.deletebtn);
		ivSelect = (Button) view.findViewById(R.id.selectallbtn);
		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isdel = false;
				// Flags are copied into data by the same index, so data must hold at least as many
				// items as isSelected; the task runs only if at least one flag is set.
				for (int index = 0; index < adapter.isSelected.length; index++) {
					Log.w("isSelected", index + "isSelected:"
							+ adapter.isSelected[index]);

					data.get(index).isSelected = adapter.isSelected[index];
					if (adapter.isSelected[index]) {
						isdel = true;
					}
				}
				if (isdel) {
					new ImageDeleteTask().execute();
				}
			}
		});
		ivCancel = (Button) view.findViewById(R.id.cancelbtn);
		ivCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = false;
				adapter.setEdit(isEdit);
				btnEdit.setImageResource(R.drawable.edit_sel2);
				localfile_menu.setVisibility(View.GONE);
				visibility_Flag = true;

			}
		});
		ivSelect = (Button) view.findViewById(R.id.selectallbtn);
		ivSelect.setOnClickListener(new OnClickListener() {
			// This flag belongs to the listener and tracks only this button: the first tap selects
			// everything, the next clears everything, whatever single taps happened in between.
			boolean isAllSelect = false;

			@Override
			public void onClick(View v) {

				if (isAllSelect) {
					for (int i = 0; i < adapter.isSelected.length; i++) {
						adapter.isSelected[i] = false;
					}
					isAllSelect = false;
					ivSelect.setText(getString(R.string.Select_All));
				} else {
					for (int i = 0; i < adapter.isSelected.length; i++) {
						adapter.isSelected[i] = true;
					}
					isAllSelect = true;
					ivSelect.setText(getString(R.string.Cancel_All));
				}

				adapter.notifyDataSetChanged();
			}
		});

	}
	
	/**
	 * Called on every resume, replacing the previous listener; leaving edit mode here has the same
	 * effect as the cancel button.
	 */
	void setClickListener(){
		btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (visibility_Flag) {

					isEdit = true;
					adapter.setEdit(isEdit);
					btnEdit.setImageResource(R.drawable.clear_sel);
					localfile_menu.setVisibility(View.VISIBLE);
					visibility_Flag = false;

				} else {
					isEdit = false;
					adapter.setEdit(isEdit);
					btnEdit.setImageResource(R.drawable.edit_sel2);
					localfile_menu.setVisibility(View.GONE);
					visibility_Flag = true;

				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	class OnItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			// In edit mode the tap flips the adapter's flag for that position instead of opening
			// the file.
			if (!isEdit) {
				OpenImage(data.get(position).getFileName());
			} else {
				adapter.isSelected[position] = !adapter.isSelected[position];
				adapter.notifyDataSetChanged();
			}

		}
	}

	public void OpenImage(String strImg) {
		 System.out.println("文件名："+strImg);
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(Uri.fromFile(new File(strImg)), "image/*");
		 startActivity(intent);
	}

	/**
	 * 
	 * 功能描述：添加图片
	 * @param list the list that it goes to
	 * @param bmp 图片
	 * @param fileName 文件路径
	 * @param description 文件名
	 */
	public void AddPicture(List<MediaListItem> list, Bitmap bmp, String fileName, String description) {
		// bmp may be null, and LoadMediaData always passes null, so items carry only a path and a
		// name.
		MediaListItem item = new MediaListItem();
		item.bmp = bmp;
		item.fileName = fileName;
		item.description = description;

		list.add(item);
		
	}
	/**
	 * 
	 * 功能描述：加载本地相册
	 */
	public void LoadMediaData() {
		// If the directory cannot be created, the handler shows the error and dismisses the
		// dialog, and data keeps its old contents.
		if (!LocalFile.CreateDirectory(Config.UserImageDir)) {
			handler.sendEmptyMessage(CREATE_FAILE);
			return;
		}
		// This runs on LoadDataThread, so the files go to a list of its own, which INIT_LIST puts
		// in data on the UI thread.
		List<MediaListItem> items = new ArrayList<MediaListItem>();

		
		List<String> listpic = LocalFile.GetMatchExtFiles(Config.UserImageDir,
				"jpeg");
		for (int idx = 0; idx < listpic.size(); idx++) {
			String str = listpic.get(idx);
			// The description is the text after the last slash: "/x/y/a.jpeg" gives "a.jpeg", and
			// a path with no slash gives lastIndexOf -1, so the whole string.
			AddPicture(items, null, str, str.substring(str.lastIndexOf("/") + 1));
		}
		
		Message msg = Message.obtain();
		msg.what = INIT_LIST;
		msg.obj = items;
		handler.sendMessage(msg);

	}

	/**
	 * 
	 * 功能描述：根据名字获取本地相册
	 * @param fileName 文件路径
	 * @return 找不到时返回null
	 */
	public MediaListItem GetItemByName(String fileName) {
		// Linear scan comparing whole paths without regard to case; the first match wins.
		for (int index = 0; index < data.size(); index++) {
			MediaListItem item = data.get(index);
			if (item.getFileName().equalsIgnoreCase(fileName)) {
				return item;
			}
		}

		return null;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == INIT_LIST) {
				// The contents are replaced but the list object is kept, so an adapter built over
				// data sees the new items.
				data.clear();
				data.addAll((List<MediaListItem>) msg.obj);
				if (data.size() == 0) {
					Toast.makeText(getActivity(),
							R.string.EE_DVR_SDK_NOTFOUND, Toast.LENGTH_SHORT)
							.show();
				}
				// The first load creates the grid, the adapter and both click listeners; later
				// loads only tell the adapter to refresh, passing whether edit mode is on.
				if (list == null) {
					list = (GridView) view.findViewById(R.id.videolv);
					adapter = new ImageAdapter(getActivity(),
							data, wigth,height);
					list.setAdapter(adapter);
					list.setOnItemLongClickListener(FgLocalPhoto.this);
					list.setOnItemClickListener(new OnItemClick());
				}else{
					adapter.setList(!visibility_Flag);
				}

				dlgBusy.dismiss();
			}else if(msg.what == CREATE_FAILE){
				Toast.makeText(getActivity(), R.string.sdcard_unavaible, Toast.LENGTH_SHORT).show();
				dlgBusy.dismiss();
			}
			super.handleMessage(msg);
		}
	}

	class LoadDataThread extends Thread {
		@Override
		public void run() {
			LoadMediaData();
		}
	}

	/**
	 * 
	 * 功能描述：删除单个数据
	 * @return boolean
	 */
	public boolean delete(int position) {
		System.out.println("调用了删除方法没有方法~~~~~~~~~~~~~");
		// The return value of File.delete is passed back, and the task reports a failure if any
		// file stayed.
		return new File(data.get(position).getFileName()).delete();
	}
	/**
	 * 
	 * 功能描述：删除多个数据
	 */
	public class ImageDeleteTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			// Starts true and turns false on any failed deletion, but the loop goes on, so every
			// selected file is tried; with nothing selected the result is true.
			boolean deleted = true;
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).isSelected) {
					
						if (!delete(i))
							deleted = false;
					
				}
			}
			return deleted;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			Toast.makeText(getActivity(), result ? R.string.delete_file_s : R.string.delete_file_f,
					Toast.LENGTH_SHORT).show();
			// The list is emptied and the adapter refreshed before the reload thread starts, so
			// the grid is blank until INIT_LIST fills it again.
			data.clear();
			adapter.setList(!visibility_Flag);
			new LoadDataThread().start();
			super.onPostExecute(result);
		}
	}

	public boolean isVisibility_Flag() {
		return visibility_Flag;
	}

	public void setVisibility_Flag(boolean visibility_Flag) {
		this.visibility_Flag = visibility_Flag;
	}
	boolean allselect_flag = true;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		showShare(data.get(position).getFileName());

		// Consumed, so that the tap that ends the long press does not open the picture too.
		return true;
	}
	/**
	 * 
	 * 功能描述：分享
	 * @param imagePath 图片的本地路径
	 */
	private void showShare(String imagePath) {
		// Title and text are set empty, so the share carries only the picture at imagePath.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("");
		// imagePath是图片的本地路径
		oks.setImagePath(imagePath);// 确保SDcard下面存在此张图片
		// 启动分享GUI
		oks.setSilent(true);        // 是否显示编辑页面，true：不显示
		oks.show(getActivity());
	}

	
}
