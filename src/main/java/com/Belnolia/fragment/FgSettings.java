/*
 * Shows the playback options (one or four screens, real-time or smooth fluency, single or double
 * talk, and a PTZ step from 1 to 10) and saves every change at once. findView reads the option
 * file into the shared Config.optionInfos and checks the radio buttons from it before attaching
 * listeners, so setting those initial checks writes nothing. onCheckedChanged and the step dialog
 * both edit that same object and then write the whole object back to the same file.
 */
package com.Belnolia.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Belnolia.entity.Config;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Belnolia.utils.Utils;
import com.unidenProseries.R;

/**
 * 
 * @Description:设置相关界面
 * 
 */
@SuppressLint("SdCardPath")
public class FgSettings extends Fragment implements
		RadioGroup.OnCheckedChangeListener, OnClickListener {
	Context con;
	private RadioButton rbScreen1, rbScreen4, rbReal, rbSmooth, rbTalk1, rbTalk2;
	private SlidingMenu sm;
	RadioGroup rgScreen, rgFluency, rgTalk;
	public TextView tvPtzStep;
	private ImageButton btnMenu;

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
		// Built and read from file once; later calls reuse the view, so the buttons are not
		// refreshed from the file again.
		if (view == null) {
			view = inflater.inflate(R.layout.fg_setting, container, false);
			findView();
		}
		// Refreshed on every call because onClick builds its dialog with it.
		con = getActivity();

		// 缓存的rootView需要判断是否已经被加过parent.
		// 如果有parent需要从parent删除要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;

	}

	private void findView() {
		// Every value used below comes from this object, which replaces the shared
		// Config.optionInfos.
		Config.optionInfos = Utils.readOption("/sdcard/Belnolia/setting.dat");
		tvPtzStep = (TextView) view.findViewById(R.id.tv_step);
		rbScreen1 = (RadioButton) view.findViewById(R.id.rg_1);
		rbScreen4 = (RadioButton) view.findViewById(R.id.rg_2);
		rbReal = (RadioButton) view.findViewById(R.id.rg_real);
		rbSmooth = (RadioButton) view.findViewById(R.id.rg_smooth);
		rbTalk1 = (RadioButton) view.findViewById(R.id.rg_talk1);

		rbTalk2 = (RadioButton) view.findViewById(R.id.rg_talk2);

		view.findViewById(R.id.ll_ptzStep).setOnClickListener(this);

		// fluency 0 checks real time; any other value checks smooth.
		if (Config.optionInfos.fluency == 0)
			rbReal.setChecked(true);
		else
			rbSmooth.setChecked(true);

		// ptzLength is stored zero-based and shown one-based: 0 shows 1, 9 shows 10.
		tvPtzStep.setText(String.valueOf(Config.optionInfos.ptzLength + 1));

		// muti_screen 1 checks one screen; any other value, such as 4, checks four.
		if (Config.optionInfos.muti_screen == 1)
			rbScreen1.setChecked(true);
		else
			rbScreen4.setChecked(true);

		// 对讲设置1或是2
		if (Config.optionInfos.isDoubletalk == 1) {
			// Only 1 checks the second button; 0 or any other value checks the first.
			rbTalk2.setChecked(true);
		} else {
			rbTalk1.setChecked(true);
		}

		// Listeners are attached only after the initial checks above, so those checks trigger no
		// writes.
		rgScreen = (RadioGroup) view.findViewById(R.id.rg_screen);
		rgFluency = (RadioGroup) view.findViewById(R.id.rg_fluency);
		rgScreen.setOnCheckedChangeListener(this);
		rgFluency.setOnCheckedChangeListener(this);
		rgTalk = (RadioGroup) view.findViewById(R.id.rg_talk);
		rgTalk.setOnCheckedChangeListener(this);

		btnMenu = (ImageButton) view.findViewById(R.id.menu_btn);

		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sm != null) {
					sm.showMenu();
				}
			}
		});
	}

	/**
	 * Returns "v" plus the version name; if the package lookup fails it prints the stack trace and
	 * returns "v" alone.
	 */
	String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "v" + versionName;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each id updates exactly one field; an id matching none of the branches leaves the
		// options unchanged but still writes them.
		if (checkedId == R.id.rg_1) {
			Config.optionInfos.muti_screen = 1;
		} else if (checkedId == R.id.rg_2) {
			Config.optionInfos.muti_screen = 4;
		} else if (checkedId == R.id.rg_real) {
			Config.optionInfos.fluency = 0;
		} else if (checkedId == R.id.rg_smooth) {
			Config.optionInfos.fluency = 1;
		} else if (checkedId == R.id.rg_talk1) {
			Config.optionInfos.isDoubletalk = 0;
		} else if (checkedId == R.id.rg_talk2) {
			Config.optionInfos.isDoubletalk = 1;
		}
		// Writes the whole option object on each change, not only the changed field.
		Utils.writeOption(Config.optionInfos, "/sdcard/Belnolia/setting.dat");


	}

	@Override
	public void onClick(View v) {
		// Rows are labelled 1 to 10 and the checked row is ptzLength, so only a stored value in 0
		// to 9 shows a row as checked.
		String[] num = new String[10];
		for (int i = 0; i < num.length; i++) {
			num[i] = String.valueOf(i + 1);
		}
		new AlertDialog.Builder(con)
				.setSingleChoiceItems(num, Config.optionInfos.ptzLength,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the zero-based row, so picking the label 3 stores 2.
								Config.optionInfos.ptzLength = which;
								tvPtzStep.setText(String
										.valueOf(Config.optionInfos.ptzLength + 1));
								Utils.writeOption(Config.optionInfos,
										"/sdcard/Belnolia/setting.dat");
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.negative, null).show();
	}

}
