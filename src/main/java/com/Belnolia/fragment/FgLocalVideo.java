/*
 * Lists the MP4 files in the user video directory as a grid of thumbnails. Tapping a file opens it
 * for playback, and in edit mode the user can select several files and delete them. Loading runs
 * on a LoadDataThread that builds a new item list and posts it to MyHandler, which makes it data,
 * rebuilds the adapter and closes the busy dialog. The static isRecord flag lets onResume start a
 * load only while it is true, and the static isDelete flag carries edit state across the reload
 * that follows a delete.
 */
package com.Belnolia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Belnolia.AcVideoPlayback;
import com.Belnolia.adapter.MediaAdapter;
import com.Belnolia.entity.Config;
import com.Belnolia.entity.MediaListItem;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.ShowProgress;
import com.unidenProseries.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FgLocalVideo extends Fragment {

	public static boolean[] isSelected;
	private Button btnSearch, btnBack;
	private ImageButton btnMenu;
	public EditText input;
	/** 本地回控图片数据 */
	private List<MediaListItem> data = null;

	/** 本地回控文件列表的控件 */
	private GridView list;

	/** 本地回控文件列表的适配器 */
	private MediaAdapter adapter;

	/** 初始化本地文件列表数据 */
	private final int INIT_LIST = 8888;
	/** SouceCard创建文件夹失败 */
	private final int CREATE_FAILE = 8889;

	/**
	 * Created in onCreateView on the UI thread, so handleMessage runs there and may touch views
	 * even though LoadMediaData posts from a worker thread.
	 */
	private Handler handler;

	private Context context;
	/** 加载列表时的进度框 */
	private ShowProgress dlgBusy;

	private TextView tvTitle;
	/**
	 * Decides in OnItemClick whether a tap opens the file or toggles its selection.
	 */
	private boolean isEdit = false;// 是否是编辑状态
	private boolean isImage = false; // 区分图片与视频文件
	private SlidingMenu sm;
	/**
	 * Static, so it outlives this fragment instance: once cleared, no resume of any instance
	 * reloads the list until something sets it true again.
	 */
	public static Boolean isRecord = true; // 是否加载

	public static Boolean getIsRecord() {
		return isRecord;
	}

	public SlidingMenu getSm() {
		return sm;
	}

	public void setSm(SlidingMenu sm) {
		this.sm = sm;
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is inflated once and kept, so returning to this fragment reuses the same
		// views, data and handler.
		if (view == null) {
			view = inflater.inflate(R.layout.video_list, container, false);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			context = getActivity();
			wigth = dm.widthPixels;
			height = dm.heightPixels;
			data = new ArrayList<MediaListItem>();
			handler = new MyHandler();
			findView();
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

	@Override
	public void onResume() {
		// 如果是第一次进来，那么就加载
		if (isRecord) {

			// Cleared before the thread starts, so a second resume during loading does not start
			// another load.
			isRecord = false;
			// LoadMediaData always sends one of the two messages, and MyHandler dismisses this
			// dialog on either, so every load closes it.
			if (dlgBusy == null) {
				dlgBusy = new ShowProgress(getActivity());
				dlgBusy.setCancelable(false);
				dlgBusy.setTitle(getString(R.string.wait));
				dlgBusy.setMessage(getString(R.string.loading));
			}
			dlgBusy.show();
			new LoadDataThread().start();
		}

		// visibility_Flag true means normal state; each press flips between edit state (bar shown,
		// check boxes on) and normal state.
		btnEdit.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (visibility_Flag) {
					isEdit = true;
					btnEdit.setImageResource(R.drawable.clear_sel);
					localfile_menu.setVisibility(View.VISIBLE);
					adapter.ShowEditState();
					visibility_Flag = false;
				} else {
					isEdit = false;
					btnEdit.setImageResource(R.drawable.edit_sel2);
					localfile_menu.setVisibility(View.GONE);
					adapter.ShowFinishState();
					visibility_Flag = true;
				}
			}
		});
		super.onResume();
	}

	public void findView() {

		((TextView) view.findViewById(R.id.tv_name))
				.setText(getString(R.string.LocalVideo));

		btnMenu = (ImageButton) view.findViewById(R.id.menu_btn);

		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sm != null) {
					sm.showMenu();
				}
			}
		});

		// 头部菜单的事件监听
		localfile_menu = view.findViewById(R.id.ll_menu);

		btnEdit = (ImageButton) view.findViewById(R.id.edit_btn);

		// Copies each adapter item's selection into data at the same index, so both lists must
		// hold the same items in the same order; nothing is deleted unless at least one item is
		// selected.
		ivDelete = (Button) view.findViewById(R.id.deletebtn);
		ivDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checkFlag = false; // 标识是否选中文件
				for (int i = 0; i < adapter.list.size(); i++) {
					data.get(i).isSelected = adapter.list.get(i).isSelected;
					if (adapter.list.get(i).isSelected) {
						checkFlag = true;
					}
				}
				if (checkFlag) {
					new VideoDeleteTask().execute();
					// Set back to true so that MyHandler, seeing it together with isDelete,
					// reopens edit state after the reload.
					visibility_Flag = true;
				}

			}

		});

		ivCancel = (Button) view.findViewById(R.id.cancelbtn);
		ivCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isEdit = false;
				btnEdit.setImageResource(R.drawable.edit_sel2);
				localfile_menu.setVisibility(View.GONE);
				adapter.ShowFinishState();
				visibility_Flag = true;
			}

		});

		ivSelect = (Button) view.findViewById(R.id.selectallbtn);
		ivSelect.setOnClickListener(new OnClickListener() {
			// Holds only this button's last action and starts false, so the first press selects
			// every item and the next clears them all; toggling single items does not change it.
			boolean isAllSelect;

			@Override
			public void onClick(View v) {
				if (isAllSelect) {
					for (int i = 0; i < adapter.list.size(); i++) {
						adapter.list.get(i).isSelected = false;
					}
					isAllSelect = false;
					ivSelect.setText(getString(R.string.Select_All));
				} else {
					for (int i = 0; i < adapter.list.size(); i++) {
						adapter.list.get(i).isSelected = true;
					}
					isAllSelect = true;
					ivSelect.setText(getString(R.string.Cancel_All));
				}
				adapter.notifyDataSetChanged();
			}

		});
	}

	/** 删除指定位置的文件 */
	public boolean delete(int id) {
		System.out.println("调用了删除方法没有方法~~~~~~~~~~~~~");
		// id indexes data, whose isSelected flags were copied from the adapter by the delete
		// button.
		File file = new File(data.get(id).fileName);
		// Tells the reload that follows to come back in edit state.
		isDelete = true;
		// Returns false if the file was not removed, which VideoDeleteTask reports.
		return file.delete();
	}

	/**
	 * Set by delete and read and cleared by MyHandler once the reload arrives.
	 */
	public static Boolean isDelete = false;

	/**
	 * Deletes on a background thread, then reports the result and starts a reload on the UI
	 * thread.
	 */
	public class VideoDeleteTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Starts true, and any failed file makes the whole result false: with three selected
			// and the second failing, the result is false while the other two are still removed.
			boolean deleted = true;
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).isSelected && !delete(i)) {
					deleted = false;
				}
			}
			return deleted;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Toast.makeText(getActivity(), result ? R.string.delete_file_s : R.string.delete_file_f,
					Toast.LENGTH_SHORT).show();
			// Empties the grid before reloading; MyHandler then replaces both data and the adapter
			// with the new list.
			data.clear();
			adapter.notifyDataSetChanged();
			new LoadDataThread().start();
			super.onPostExecute(result);
		}

	}

	/** 打开mp4文件 */
	public void OpenMp4(String fileName) {
		// Passes the full path in the "fileName" extra to AcVideoPlayback.
		Intent intent = new Intent(context, AcVideoPlayback.class);
		intent.putExtra("fileName", fileName);
		System.out.println("发过去的的：：~~~！~" + fileName);
		startActivity(intent);
	}

	/** 列出Mp4文件 */
	public void LoadMediaData() {
		// Called from LoadDataThread, so this runs off the UI thread, fills a list of its own and
		// hands it to the UI through the handler, which makes it data.
		List<MediaListItem> items = new ArrayList<MediaListItem>();

		// 创建设备图片文件夹
		if (!LocalFile.CreateDirectory(Config.UserVideoDir)) {
			// No list message is sent, so data keeps its earlier items; the handler shows a toast
			// and dismisses the dialog.
			handler.sendEmptyMessage(CREATE_FAILE);
			return;
		}
		// Each matching path becomes one item, in the order returned.
		List<String> files = LocalFile.GetMatchExtFiles(Config.UserVideoDir,
				"MP4");
		for (int i = 0; i < files.size(); i++) {
			String name = files.get(i);

			// Keeps the part after the last slash: /a/b/c.mp4 gives c.mp4; with no slash,
			// lastIndexOf gives -1 and the whole name is kept.
			name = name.substring(name.lastIndexOf("/") + 1);

			// The result can be null when no frame can be read.
			Bitmap bmp = ThumbnailUtils.createVideoThumbnail(files.get(i), Thumbnails.MINI_KIND);

			String deviceName = subDeviceName(files.get(i));

			// subDeviceName drops the file name and this drops the rest, so the description is the
			// holding folder: /a/dev1/c.mp4 gives dev1.
			deviceName = deviceName.substring(deviceName.lastIndexOf("/") + 1);

			AddPicture(items, bmp, name, files.get(i), deviceName);
		}

		// The list reaches data only through this message, so data is replaced on the UI thread
		// alone.
		Message msg = Message.obtain();
		msg.what = INIT_LIST;
		msg.obj = items;
		handler.sendMessage(msg);
	}

	/** 去掉路径的最后一段，返回文件所在目录 */
	public String subDeviceName(String filePath) {
		// filePath must contain a slash; with none, lastIndexOf gives -1 and substring throws.
		return filePath.substring(0, filePath.lastIndexOf("/"));
	}

	/**
	 * name is the label shown, fileName the full path used to open or delete, description the
	 * folder name.
	 */
	public void AddPicture(List<MediaListItem> list, Bitmap bmp, String name, String fileName,
			String description) {
		MediaListItem item = new MediaListItem();
		item.name = name;
		item.bmp = bmp;
		item.fileName = fileName;
		item.description = description;
		list.add(item);
	}

	private ImageButton btnEdit;
	private Button ivDelete;
	private Button ivCancel;
	private Button ivSelect;
	private View localfile_menu;
	private int wigth = 0;
	private int height = 0;
	private boolean visibility_Flag = true;

	/**
	 * location indexes both data and the adapter list: outside edit state it opens the file,
	 * inside it flips that item's selection and redraws.
	 */
	class OnItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int location,
				long id) {

			if (!isEdit) {
				OpenMp4(data.get(location).fileName);
			} else {
				adapter.list.get(location).isSelected = !adapter.list
						.get(location).isSelected;
				adapter.notifyDataSetChanged();
			}
		}
	}

	class MyHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == INIT_LIST) {
				// INIT_LIST messages come only from LoadMediaData, whose obj is a List of
				// MediaListItem.
				data = (List<MediaListItem>) msg.obj;

				if (isImage) {
					adapter = new MediaAdapter(data, getActivity(),
							Config.UserVideoDir);
				} else {
					adapter = new MediaAdapter(data, getActivity(),
							Config.UserVideoDir);
				}

				// An empty result still gets a new adapter, clearing earlier items, and a toast
				// tells the user.
				if (data.size() == 0) {
					Toast.makeText(getActivity(), R.string.EE_DVR_SDK_NOTFOUND,
							Toast.LENGTH_SHORT).show();
				}
				// Each load sets a new adapter and click listener, replacing those of earlier
				// loads.
				list = (GridView) view.findViewById(R.id.videolv);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClick());
				// True only after a delete, so the fresh adapter is put in edit state and the
				// toggle is set to match.
				if (visibility_Flag && isDelete) {
					System.out.println("删除后执行到这再设置为显示checkBox");
					adapter.ShowEditState();
					visibility_Flag = false;
					isDelete = false;
				}
				dlgBusy.dismiss();

			} else if (msg.what == CREATE_FAILE) {

				Toast.makeText(getActivity(), R.string.sdcard_unavaible,
						Toast.LENGTH_SHORT).show();

				dlgBusy.dismiss();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Runs LoadMediaData once off the UI thread; started from onResume and after each delete.
	 */
	class LoadDataThread extends Thread {
		public void run() {
			LoadMediaData();
		}
	}

	public boolean isVisibility_Flag() {
		return visibility_Flag;
	}

	public void setVisibility_Flag(boolean visibility_Flag) {
		this.visibility_Flag = visibility_Flag;
	}

}
