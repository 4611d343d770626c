/*
 * Shows live video for the channels in the static childList inside a PlayLayout and lets the user
 * control it. The top bar plays or stops, toggles audio, records, snaps, opens the menu and goes
 * back, while a five-page ViewPager holds function, window-count, PTZ, preset and UTC controls.
 * onCreate loads options when needed, reads the device id, wires the top bar, initialises the
 * PlayLayout and then builds the pager, in that order. PTZ and preset commands call playLayout on
 * the UI thread, while UTC commands are queued on a single background thread. The lifecycle
 * methods start and stop playback, and PlayLayout reports back through StateChange, which swaps
 * icons and the title.
 */
package com.Belnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.Belnolia.adapter.ViewPagerAdapter;
import com.Belnolia.entity.Config;
import com.Belnolia.entity.PlayLayout;
import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.entity.StateChangeListener;
import com.Belnolia.utils.Utils;
import com.Belnolia.view.PageIndicatorView;
import com.unidenProseries.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles clicks from the top-bar buttons and the back button itself; the pager pages use the
 * inner listener classes below.
 */
public class AcLive extends Activity implements OnClickListener {
	private ImageButton btnMenu;
	private ImageButton btnStop, btnSound, btnRecord, btnSnap;
	private TextView tvName;
	PageIndicatorView pageIndicatorView;
	private LinearLayout layoutDots;
	private ImageView[] mDots;

	/**
	 * Index-aligned with btnPtzID: PtzClickListener sends cloudPTZCmd[i] for the button found at
	 * btnPtz[i], so reordering one array means reordering the other.
	 */
	private byte[] cloudPTZCmd = new byte[] { MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, ACTION_ZOOMADD, ACTION_ZOOMReduce,
			ACTION_FOCUSADD, ACTION_FOCUSReduce, ACTION_Circle_Add, ACTION_Circle_Reduce };
	/** 云台控制命令 */
	private byte[] cloudUTCCmd = new byte[] { HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_UP, HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_DOWN,
			HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_LEFT, HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_RIGHT,
			HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_TELE, HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_WIDE,
			HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_FAR, HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_NEER,
			HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_SET };
	/**
	 * Index-aligned with btnPageNum, for 1, 4, 9 and 16 windows per page.
	 */
	private int[] pageNumId = new int[] { R.id.btnWndSelect1, R.id.btnWndSelect4, R.id.btnWndSelect9,
			R.id.btnWndSelect16 };
	/**
	 * Sets the page order used everywhere else: 0 holds refresh/intercom/stream/playback, 1 the
	 * window-count buttons, 2 the PTZ pad, 3 the preset controls and 4 the UTC pad.
	 */
	private int[] pageContentsId = new int[] {R.layout.layout3, R.layout.layout1, R.layout.layout2, R.layout.layout4,
			R.layout.layout5};
	/**
	 * Must have as many slots as pageContentsId has layouts, because initeViewPager inflates one
	 * per index.
	 */
	private View[] pageContents = new View[5];
	private Button[] btnPageNum = new Button[4];
	private int[] btnPtzID = new int[] { R.id.ptz_up, R.id.ptz_down, R.id.ptz_left, R.id.ptz_right, R.id.ptz_add_zoom,
			R.id.ptz_addn_zoom, R.id.ptz_add_focus, R.id.ptz_addn_focus, R.id.ptz_add_aperture,
			R.id.ptz_addn_aperture };
	private int[] btnUTCID = new int[] { R.id.utc_up, R.id.utc_down, R.id.utc_left, R.id.utc_right,
			R.id.utc_add_zoom, R.id.utc_addn_zoom, R.id.utc_add_focus, R.id.utc_addn_focus, R.id.utc_center };
	/**
	 * Sized from the id arrays so each button slot has exactly one id to look up.
	 */
	private ImageButton[] btnPtz = new ImageButton[btnPtzID.length];
	private ImageButton[] btnUTC = new ImageButton[btnUTCID.length];
	ViewPager viewPager;
	private ImageView btnRefresh, btnTalk,  btnPlayBack;
	private ImageView btnStream;
	private TextView btnJump, btnAdd, btnReduce, btnCruise;
	private Spinner spPreset;

	private ViewPagerAdapter mViewPagerAdp;
	/**
	 * Must be assigned before this activity is created, since onCreate hands it to the PlayLayout
	 * and initeViewPager calls size() on it.
	 */
	public static List<PlayNode> childList;

	private PlayLayout playLayout;

	/**
	 * Read from the "dvrID" extra, defaulting to 0; passed to the PlayLayout and sent to the menu
	 * as "currentId".
	 */
	int nodeID = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ac_live);
		// Loaded at most once while the static field stays set; ExcutePTZCommand reads ptzLength
		// from it on every press.
		if (Config.optionInfos == null)
			Config.optionInfos = Utils.readOption("/sdcard/Belnolia/setting.dat");

		nodeID = getIntent().getIntExtra("dvrID", 0);
		// initeView must run first because initePlayLayout passes pageIndicatorView, which
		// initeView finds, to the PlayLayout.
		initeView();
		initePlayLayout(childList);
		initeViewPager();
	}

	void initeView() {
		btnMenu = (ImageButton) findViewById(R.id.btn_menu);
		btnStop = (ImageButton) findViewById(R.id.btn_play);
		btnSound = (ImageButton) findViewById(R.id.btn_voice);
		btnRecord = (ImageButton) findViewById(R.id.btn_record);
		btnSnap = (ImageButton) findViewById(R.id.btn_capture);
		findViewById(R.id.back_btn).setOnClickListener(this);
		pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageindicator);
		btnMenu.setOnClickListener(this);
		btnStop.setOnClickListener(this);
		btnSound.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		btnSnap.setOnClickListener(this);

	}

	void initeViewPager() {
		viewPager = (ViewPager) findViewById(R.id.banner);
		layoutDots = (LinearLayout) findViewById(R.id.banner_ll);
		LayoutInflater mLi = LayoutInflater.from(this);
		tvName = (TextView) findViewById(R.id.wndno_title);
		// One dot per page; the selected page's dot uses page_dian_1 and the others page_dian_3.
		mDots = new ImageView[pageContents.length];

		for (int i = 0; i < pageContents.length; i++) {
			pageContents[i] = mLi.inflate(pageContentsId[i], null);
			ImageView iv = new ImageView(this);
			// Width, height and margins are in pixels, not dp, so dots look smaller on denser
			// screens.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 10;
			iv.setLayoutParams(params);
			iv.setImageResource(R.drawable.page_dian_3);
			layoutDots.addView(iv);
			mDots[i] = iv;
		}
		mViewPagerAdp = new ViewPagerAdapter(pageContents);
		viewPager.setAdapter(mViewPagerAdp);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		// The pager opens on page 0, so its dot is highlighted before any page-change callback
		// arrives.
		mDots[0].setImageResource(R.drawable.page_dian_1);
		int wndCount = childList.size();

		btnRefresh = (ImageView) pageContents[0].findViewById(R.id.refresh);
		btnTalk = (ImageView) pageContents[0].findViewById(R.id.intercom);
		btnStream = (ImageView) pageContents[0].findViewById(R.id.stream);
		btnPlayBack = (ImageView) pageContents[0].findViewById(R.id.playback);
		FuncClickListener clickListener = new FuncClickListener();
		btnRefresh.setOnClickListener(clickListener);
		btnTalk.setOnClickListener(clickListener);
		btnStream.setOnClickListener(clickListener);
		btnPlayBack.setOnClickListener(clickListener);

		PtzClickListener ptzListener = new PtzClickListener();
		for (int i = 0; i < btnPtz.length; i++) {
			// A touch listener rather than a click listener, so both the press that starts
			// movement and the release that stops it are seen.
			btnPtz[i] = (ImageButton) pageContents[2].findViewById(btnPtzID[i]);
			btnPtz[i].setOnTouchListener(ptzListener);
		}
		for (int i = 0; i < btnPageNum.length; i++) {
			btnPageNum[i] = (Button) pageContents[1].findViewById(pageNumId[i]);
		}

		PageNumClickListener pageListener = new PageNumClickListener();
		// Only the window-count buttons the channel count can fill get a listener; the rest ignore
		// taps. For example 6 channels falls in 5..9 and enables the 1, 4 and 9 buttons, while 0
		// or 1 channel enables only the single-window button.
		switch (wndCount) {
		case 1:
		case 0:
			btnPageNum[0].setOnClickListener(pageListener);
			break;
		default:
			if ((wndCount > 1 && wndCount <= 4)) {
				btnPageNum[0].setOnClickListener(pageListener);
				btnPageNum[1].setOnClickListener(pageListener);
			} else if (wndCount > 4 && wndCount <= 9) {
				btnPageNum[0].setOnClickListener(pageListener);
				btnPageNum[1].setOnClickListener(pageListener);
				btnPageNum[2].setOnClickListener(pageListener);
			} else {
				btnPageNum[0].setOnClickListener(pageListener);
				btnPageNum[1].setOnClickListener(pageListener);
				btnPageNum[2].setOnClickListener(pageListener);
				btnPageNum[3].setOnClickListener(pageListener);
			}
			break;
		}

		btnJump = (TextView) pageContents[3].findViewById(R.id.action);
		btnAdd = (TextView) pageContents[3].findViewById(R.id.add);
		btnReduce = (TextView) pageContents[3].findViewById(R.id.clear);
		btnCruise = (TextView) pageContents[3].findViewById(R.id.auto);
		spPreset = (Spinner) pageContents[3].findViewById(R.id.Sppreset);

		// Preset numbers 0 to 255; each item's text equals its position, so
		// getSelectedItemPosition gives the preset number directly.
		String[] data = new String[256];
		for (int i = 0; i < data.length; i++)
			data[i] = String.valueOf(i);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.style_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPreset.setAdapter(adapter);
		spPreset.setSelection(0);

		btnJump.setOnClickListener(clickListener);
		btnAdd.setOnClickListener(clickListener);
		btnReduce.setOnClickListener(clickListener);
		btnCruise.setOnClickListener(clickListener);

		UTCClickListener utcListener = new UTCClickListener();
		for (int i = 0; i < btnUTC.length; i++) {
			btnUTC[i] = (ImageButton) pageContents[4].findViewById(btnUTCID[i]);
			btnUTC[i].setOnTouchListener(utcListener);
		}
	}

	public void initePlayLayout(List<PlayNode> list) {
		// 初始化播放控件，画廊，及播放实例
		playLayout = (PlayLayout) findViewById(R.id.play_layout);
		// Set before initeData so state reported during initialisation reaches StateChange.
		playLayout.setStateChangeListener(new StateChange());
		playLayout.initeData(this, list, false, nodeID);
		playLayout.setPageIndicatorView(pageIndicatorView);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		configuration(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Landscape hides the title and bottom bar and goes full screen; portrait restores both bars
	 * and leaves full screen.
	 */
	public void configuration(Configuration config) {
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			playLayout.setScreenScale(false);
			fullScreenChange(true);
			playLayout.setLand(true);
			findViewById(R.id.title).setVisibility(View.GONE);
			findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			Log.i("configuration", "configuration: ORIENTATION_LANDSCAPE-->");
		} else {
			fullScreenChange(false);
			playLayout.setLand(false);
			Log.i("configuration", "configuration: ORIENTATION_PORTRAIT-->");
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Runs on every touch event from the UTC buttons. A cancel, which comes when the pager takes the
	 * drag, counts as a release; other actions such as move are ignored.
	 * Pressing the centre button probes the device: a result of 1 from the detect command turns UTC
	 * support on, anything else turns it off and shows a toast. Until that probe succeeds, no other
	 * UTC button sends anything.
	 */
	private void ExcuteUtCCommand(int action,byte cmd){
		if (action == MotionEvent.ACTION_DOWN) {// 按下
			// The probe only runs while the layout is playing; otherwise isSupportUTC keeps its
			// previous value.
			if (cmd == HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_SET) {
				if (playLayout.isPlayed()) {
					int res = playLayout.setPTZEx(HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_DETECT, 0, 0, 0);
					// The result decides every later UTC press until the next centre-button probe.
					isSupportUTC = res == 1;
					Log.d("ExcuteCommand", "是否支持UTC控制：" + isSupportUTC);
					if (!isSupportUTC) {
						Show.toast(this, R.string.unsupport_device);
					}
				}
			}
			// The commands go out in order on one background thread, so the touch callback is not
			// held up by the device call and a release's stop never overtakes its press.
			if (isSupportUTC) {
				utcExecutor.execute(new UtcRunnable(cmd));
			}
			isRunning = false;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {// 松开
			if (isSupportUTC) {
				// Only zoom and focus get an explicit stop on release; directional UTC commands
				// send nothing on release.
				if (cmd == HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_NEER || cmd == HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_FAR
						|| cmd == HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_WIDE || cmd == HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_TELE) {
					utcExecutor.execute(new UtcRunnable(HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_STOP));
				}
			}
		}
	}

	/**
	 * A cancel, which comes when the pager takes the drag, counts as a release; other actions are
	 * ignored. Every press sends the step length from Config.optionInfos, so the options must be
	 * loaded first, which onCreate does.
	 * The log line for non-directional commands prints 0 even though ptzLength is the value
	 * actually sent.
	 */
	private void ExcutePTZCommand(int action, byte cmd) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Both branches send the same step length; they differ only in what is printed.
			if (cmd == MD_DOWN || cmd == MD_UP || cmd == MD_LEFT || cmd == MD_RIGHT || cmd == CORE_UP_LEFT
					|| cmd == CORE_UP_RIGHT || cmd == CORE_DOWN_LEFT || cmd == CORE_DOWN_RIGHT) {
				System.out.println("发送云台命令：" + cmd + ",云台步长：" + Config.optionInfos.ptzLength);
				playLayout.setPTZ(cmd, Config.optionInfos.ptzLength);
			} else {
				playLayout.setPTZ(cmd, Config.optionInfos.ptzLength);
				System.out.println("发送云台命令：" + cmd + ",云台步长：" + 0);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Every PTZ button sends the same stop with length 0 on release, whatever command the
			// press sent.
			playLayout.setPTZ(MD_STOP, 0);
		}
	}

	/**
	 * cruiseRoute runs from 1 to 8, so cruiseRoute - 1 indexes the eight-slot cruiseNumArray; the
	 * counts are kept only in this activity, not read back from the device.
	 */
	class PtzControlLisenter implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Preset_cruise_add_preset:// 增加节点
				// The count is raised first so the new node number equals the new count: route 2
				// holding 3 nodes becomes 4, and node 4 is filled with the chosen preset, dwell
				// time and speed.
				cruiseNumArray[cruiseRoute - 1]++;
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_FILL_PRE_SEQ, cruiseRoute,
						cruiseNumArray[cruiseRoute - 1], cruisePreset);
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_SET_SEQ_DWELL, cruiseRoute, cruiseNumArray[cruiseRoute - 1],
						cruiseTime);
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_SET_SEQ_SPEED, cruiseRoute, cruiseNumArray[cruiseRoute - 1],
						cruiseSpeed);
				break;
			case R.id.Preset_cruise_del_preset:// 清除节点
				// The guard keeps the count from going below zero; nodes are cleared from the
				// highest number down.
				if (cruiseNumArray[cruiseRoute - 1] > 0) {
					playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_CLE_PRE_SEQ, cruiseRoute, cruiseNumArray[cruiseRoute - 1], 0);
					cruiseNumArray[cruiseRoute - 1]--;
				}
				break;
			case R.id.Preset_cruise_delete:// 删除巡航
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_CLEAR_TOUR, cruiseRoute);
				// Clearing the whole tour resets this route's node count so the next added node is
				// number 1.
				cruiseNumArray[cruiseRoute - 1] = 0;
				break;
			case R.id.Preset_cruise_start:// 巡航开始
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_RUN_SEQ, cruiseRoute);
				break;
			case R.id.Preset_cruise_stop:// 巡航停止
				playLayout.setPTZEx(NPC_D_MON_PTZ_CMD_STOP_SEQ, cruiseRoute);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the cruise dialog; each spinner writes its choice into the cruise fields, which
	 * PtzControlLisenter reads when its buttons are pressed.
	 */
	void showCruiseSettings() {
		AlertDialog.Builder builder = new Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.layout_cruise, null);
		Spinner sp_route = (Spinner) layout.findViewById(R.id.sp_cruise_route);
		Spinner sp_preset = (Spinner) layout.findViewById(R.id.sp_cruise_preset);
		Spinner sp_time = (Spinner) layout.findViewById(R.id.sp_cruise_time);
		Spinner sp_speed = (Spinner) layout.findViewById(R.id.sp_cruise_speed);
		Button bStart = (Button) layout.findViewById(R.id.Preset_cruise_start);
		Button bStop = (Button) layout.findViewById(R.id.Preset_cruise_stop);
		Button bAddPreset = (Button) layout.findViewById(R.id.Preset_cruise_add_preset);
		Button bDelPreset = (Button) layout.findViewById(R.id.Preset_cruise_del_preset);
		Button bDelete = (Button) layout.findViewById(R.id.Preset_cruise_delete);

		PtzControlLisenter lisenter = new PtzControlLisenter();
		bStart.setOnClickListener(lisenter);
		bStop.setOnClickListener(lisenter);
		bAddPreset.setOnClickListener(lisenter);
		bDelPreset.setOnClickListener(lisenter);
		bDelete.setOnClickListener(lisenter);
		String[] data = new String[8];
		for (int i = 0; i < data.length; i++)
			data[i] = String.valueOf(i + 1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.style_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_route.setAdapter(adapter);
		sp_route.setSelection(0);
		sp_route.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 shows "1", so the route is position plus one.
				cruiseRoute = arg2 + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		String[] data2 = new String[256];
		for (int i = 0; i < data2.length; i++)
			data2[i] = String.valueOf(i);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.style_spinner_item, data2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_preset.setAdapter(adapter2);
		sp_preset.setSelection(0);
		sp_preset.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				cruisePreset = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		String[] data3 = new String[255];
		for (int i = 0; i < data3.length; i++)
			data3[i] = String.valueOf(i + 1) + " s";
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.style_spinner_item, data3);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_time.setAdapter(adapter3);
		sp_time.setSelection(0);
		sp_time.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Items read "1 s" to "255 s", so the dwell time in seconds is position plus one.
				cruiseTime = arg2 + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		String[] data4 = new String[7];
		for (int i = 0; i < data4.length; i++)
			data4[i] = String.valueOf(i + 1);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.style_spinner_item, data4);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_speed.setAdapter(adapter4);
		// Index 3 shows "4"; cruiseSpeed takes position plus one once a selection is reported.
		sp_speed.setSelection(3);
		sp_speed.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				cruiseSpeed = arg2 + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		builder.setView(layout);
		builder.setNegativeButton(R.string.negative, null);
		builder.show();

	}

	@Override
	protected void onResume() {
		// Starts state polling before resuming playback.
		playLayout.startGetState();
		playLayout.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Playback is stopped whenever the activity leaves the foreground and restarted in
		// onResume.
		playLayout.stopDelayed(true);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		playLayout.stopDelayed(true);
		// shutdown lets already queued UTC commands run but refuses new ones.
		utcExecutor.shutdown();
		super.onDestroy();
	}

	/**
	 * FLAG_FULLSCREEN is changed through the window attributes, FLAG_LAYOUT_NO_LIMITS through
	 * addFlags and clearFlags.
	 */
	public void fullScreenChange(boolean fullScreenn) {
		final Window window = getWindow();
		final WindowManager.LayoutParams attrs = window.getAttributes();
		if (!fullScreenn) {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(attrs);
			window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(attrs);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the menu and the playback screen are started with request code 1, so returning from
		// either refreshes all windows whatever the result code.
		if (requestCode == 1) {
			Log.d("onActivityResult", "onActivityResult---------->refresh");
			playLayout.RefreshAll();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_menu:
			// Playback is stopped before the menu opens; onResume and the refresh on return bring
			// it back.
			playLayout.stopDelayed(true);
			startActivityForResult(new Intent(this, AcMenu.class).putExtra("currentId", nodeID), 1);
			break;
		case R.id.btn_voice:
			playLayout.setAudio();
			break;
		case R.id.btn_play:

			playLayout.playAndStop();
			break;
		case R.id.btn_record:
			try {
				// When record() returns false the button shows the recording image;
				// StateChange.isRecord also sets this icon from layout callbacks.
				if (!playLayout.record())
					btnRecord.setImageResource(R.drawable.btn_recording);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_capture:

			try {
				playLayout.snap();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.back_btn:
			finish();
			break;
		}

	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}

	public static final byte ACTION_FOCUSADD = 0x07;
	public static final byte ACTION_FOCUSReduce = 0x08;
	public static final byte ACTION_ZOOMReduce = 0x05;
	public static final byte ACTION_ZOOMADD = 0x06;
	public static final byte ACTION_Circle_Reduce = 0x0E;
	public static final byte ACTION_Circle_Add = 0x0D;

	public static final byte MD_UP = 0x09;
	public static final byte MD_DOWN = 0x0A;
	public static final byte MD_STOP = 0x00;
	public static final byte MD_LEFT = 0x0B;
	public static final byte MD_RIGHT = 0x0C;
	public static final byte CORE_UP_LEFT = 0x23;
	public static final byte CORE_UP_RIGHT = 0x24;
	public static final byte CORE_DOWN_LEFT = 0x25;
	public static final byte CORE_DOWN_RIGHT = 0x26;
	public static final int CORE_Circle_PREEST = 0x27;

	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_DETECT = 101;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 102;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_UP = 103;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_DOWN = 104;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_LEFT = 105;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_RIGHT = 106;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_NEER = 107;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_FOCUS_FAR = 108;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_WIDE = 109;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_ZOOM_TELE = 110;
	public static final int HKS_NPC_D_MON_CSD_PTZ_CMD_UTC_STOP = 111;

	public static final int NPC_D_MON_PTZ_CMD_SET_PRESET = 15;
	public static final int NPC_D_MON_PTZ_CMD_CLE_PRESET = 16;
	private static final int NPC_D_MON_PTZ_CMD_SET_SEQ_DWELL = 31;

	private static final int NPC_D_MON_PTZ_CMD_FILL_PRE_SEQ = 30;
	private static final int NPC_D_MON_PTZ_CMD_CLE_PRE_SEQ = 33;

	private static final int NPC_D_MON_PTZ_CMD_SET_SEQ_SPEED = 32;
	public static final int NPC_D_MON_PTZ_CMD_RUN_SEQ = 37;
	public static final int NPC_D_MON_PTZ_CMD_STOP_SEQ = 38;
	public static final int NPC_D_MON_PTZ_CMD_CLEAR_TOUR = 40;

	boolean isSupportUTC = false;
	private final ExecutorService utcExecutor = Executors.newSingleThreadExecutor();
	boolean isRunning = false;

	int cruiseRoute = 1;
	int cruisePreset = 0;
	int cruiseTime = 1;
	int cruiseSpeed = 3;
	int[] cruiseNumArray = new int[8];

	class PageNumClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnWndSelect1:
				playLayout.setOnePageNum(1);
				break;
			case R.id.btnWndSelect4:
				playLayout.setOnePageNum(4);
				break;
			case R.id.btnWndSelect9:
				playLayout.setOnePageNum(9);
				break;
			case R.id.btnWndSelect16:
				playLayout.setOnePageNum(16);
				break;
			default:
				break;
			}

		}

	}

	class FuncClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The spinner position equals the preset number, so val is the preset to jump to, set
			// or clear.
			int val = 1;
			try {
				val = spPreset.getSelectedItemPosition();
			} catch (NumberFormatException e) {
			}
			switch (v.getId()) {
			case R.id.refresh:
				playLayout.RefreshAll();
				break;
			case R.id.intercom:
				playLayout.setPPT();
				break;
			case R.id.stream:
				playLayout.setStream();
				break;
			case R.id.playback:
				// Playback is stopped before opening remote playback for the currently selected
				// window's id.
				playLayout.stopDelayed(true);
				startActivityForResult(new Intent(AcLive.this, AcRemotePlay.class)
						.putExtra("currentId", playLayout.getCurrentSelectId()), 1);
				break;
			case R.id.action:// 跳转
				// Jumps to preset val, for example position 5 sends preset 5.
				playLayout.setPTZ(CORE_Circle_PREEST, val);
				break;
			case R.id.add:// 增加
				playLayout.setPTZ(NPC_D_MON_PTZ_CMD_SET_PRESET, val);
				break;
			case R.id.clear:// 清除
				playLayout.setPTZ(NPC_D_MON_PTZ_CMD_CLE_PRESET, val);
				break;
			case R.id.auto:
				showCruiseSettings();
				break;
			default:
				break;
			}
		}
	}

	// 连续触摸
	class PtzClickListener implements OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			// Each button found at index i sends cloudPTZCmd[i].
			for (int i = 0; i < btnPtz.length; i++) {
				if (v.getId() == btnPtz[i].getId()) {
					ExcutePTZCommand(action, cloudPTZCmd[i]);
				}
			}
			// Returning false leaves the event unconsumed so the button still runs its own touch
			// handling, such as its pressed state.
			return false;
		}
	}

	class UTCClickListener implements OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			for (int i = 0; i < btnUTC.length; i++) {
				if (v.getId() == btnUTC[i].getId()) {
					ExcuteUtCCommand(action, cloudUTCCmd[i]);
				}
			}
			return false;
		}
	}

	class StateChange implements StateChangeListener {
		public boolean[] isShot = new boolean[4];

		@Override
		public void selectChannle(int wndId, String channelName) {
			// An empty or null channel name falls back to the help_monitor text.
			if (TextUtils.isEmpty(channelName))
				tvName.setText(getString(R.string.help_monitor));
			else
				tvName.setText(channelName);

		}

		@Override
		public void stateChange(int wndID, int state, String message) {

		}

		@Override
		public void isPlaying(int id, boolean isStart) {
			if (isStart)
				btnStop.setImageResource(R.drawable.pause_sel);
			else
				btnStop.setImageResource(R.drawable.play_sel);
		}

		@Override
		public void isRecord(int id, boolean isRecord) {
			// Shows btn_recording while recording and record_selector otherwise.
			btnRecord.setImageResource(isRecord ? R.drawable.btn_recording : R.drawable.record_selector);
		}

		@Override
		public void isAudio(int id, boolean isAudio) {
			if (isAudio)
				btnSound.setImageResource(R.drawable.btn_voice_selected);
			else
				btnSound.setImageResource(R.drawable.voice_selector);
		}

		@Override
		public void isTalk(int id, boolean isAudio) {
			if (isAudio)
				btnTalk.setImageResource(R.drawable.btn_talk_normal);
			else
				btnTalk.setImageResource(R.drawable.btn_talk_disabled);
		}

		@Override
		public void showControlBtn(int id, boolean isShow) {
		}

		@Override
		public void isMainStream(int wnd, int isStream) {
			// A stream value of 1 shows the HD icon; any other value shows SD.
			if (isStream == 1)
				btnStream.setImageResource(R.drawable.btn_hd);
			else
				btnStream.setImageResource(R.drawable.btn_sd);
		}

	}

	class MyPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			setCurrentDot(arg0);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * Highlights only the dot at the selected page and resets all others, so exactly one dot
		 * is lit.
		 */
		private void setCurrentDot(int positon) {
			for (int i = 0; i < mDots.length; i++) {
				if (i == positon) {
					mDots[i].setImageResource(R.drawable.page_dian_1);
				} else {
					mDots[i].setImageResource(R.drawable.page_dian_3);
				}
			}
		}

	}

	class UtcRunnable implements Runnable {

		int command;

		public UtcRunnable(int cmd) {
			this.command = cmd;
		}

		@Override
		public void run() {
			// Runs on the executor's one thread, so commands execute in submission order; locking
			// the activity also serialises them with any other code synchronised on it.
			synchronized (AcLive.this) {
				AcLive.this.playLayout.setPTZEx(command, 0, 0, 0);
			}

		}

	}
}
