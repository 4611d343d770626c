/*
 * Plays back a recording of the device named by the intent's "currentId", starting from the date
 * and time held in time. The date and time pickers write into that Calendar, and showTime mirrors
 * it on the two buttons. Play hands its millisecond value to PlayerCore.playBack, and Stop stops
 * the core. A runnable copies the core's current picture into the image view once a second, from
 * onCreate until onDestroy removes it.
 */
package com.Belnolia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Belnolia.entity.PlayNode;
import com.Player.Core.PlayerCore;
import com.unidenProseries.R;

import java.util.Calendar;

/**
 * Plays a channel's recording on the device from the day and time picked, today at 00:00 until
 * changed.
 */
public class AcRemotePlay extends Activity implements OnClickListener, OnDateSetListener, OnTimeSetListener {
	private PlayerCore core = new PlayerCore();
	private PlayNode channel;
	private ImageView window;
	private Button btnDate, btnTime;
	/**
	 * Starts as now and is cut back to midnight in onCreate, so the default is today at 00:00.
	 */
	private Calendar time = Calendar.getInstance();

	/** Shows the picture about once a second. */
	private Runnable getState = new Runnable() {
		@Override
		public void run() {
			// Reposting itself turns this into a loop on the main thread; the first run is the
			// direct call at the end of onCreate.
			window.setImageBitmap(core.getPicture());
			window.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_remote_play);
		String id = String.valueOf(getIntent().getIntExtra("currentId", 0));
		for (PlayNode node : ((AppMain) getApplication()).getNodeList())
			if (id.equals(node.node.dwNodeId))
				channel = node;
		((TextView) findViewById(R.id.tv_name)).setText(channel.node.sNodeName);
		window = (ImageView) findViewById(R.id.window);
		btnDate = (Button) findViewById(R.id.btn_date);
		btnTime = (Button) findViewById(R.id.btn_time);
		btnDate.setOnClickListener(this);
		btnTime.setOnClickListener(this);
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_stop).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// Seconds and milliseconds are cleared too, and the time picker never sets them, so the
		// value passed to playBack is always a whole minute.
		time.set(Calendar.HOUR_OF_DAY, 0);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		showTime();
		getState.run();
	}

	private void showTime() {
		btnDate.setText(DateFormat.format("yyyy-MM-dd", time));
		btnTime.setText(DateFormat.format("HH:mm", time));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_date:
			new DatePickerDialog(this, this, time.get(Calendar.YEAR), time.get(Calendar.MONTH),
					time.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_time:
			new TimePickerDialog(this, this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
			break;
		case R.id.btn_play:
			// Example: picking 14:30 on the current day sends that day's midnight plus 52,200,000
			// ms.
			core.playBack(channel.node, time.getTimeInMillis());
			break;
		case R.id.btn_stop:
			core.stop();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are 0-based like Calendar's, so they pass straight through; the chosen
		// hour and minute are kept.
		time.set(year, month, day);
		showTime();
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		showTime();
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped and the picture loop removed before the activity goes, so nothing
		// more is posted to its view.
		core.stop();
		window.removeCallbacks(getState);
		super.onDestroy();
	}
}
