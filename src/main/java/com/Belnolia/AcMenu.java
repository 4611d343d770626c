/*
 * Names the device given by the intent's "currentId" and lets the user turn its alarm push on or
 * off. Each alarm button starts a thread with the device id, the push client id and the handler.
 * The handler shows the success text when the message's what is 0 and the failure text otherwise.
 */
package com.Belnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.thread.CancelAlarmPushThread;
import com.Belnolia.thread.SetAlarmPushThread;
import com.igexin.sdk.PushManager;
import com.unidenProseries.R;

/**
 * The menu of the device shown in live view: alarm push on or off.
 */
public class AcMenu extends Activity implements OnClickListener {
	private String deviceId;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Show.toast(AcMenu.this, msg.what == 0 ? R.string.alarm_s : R.string.alarm_f);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_menu);
		// The id arrives as an int and is made a string to compare with dwNodeId; a missing extra
		// gives "0", and if no node matches, the name stays as the layout has it.
		deviceId = String.valueOf(getIntent().getIntExtra("currentId", 0));
		for (PlayNode node : ((AppMain) getApplication()).getNodeList())
			if (deviceId.equals(node.node.dwNodeId))
				((TextView) findViewById(R.id.tv_name)).setText(node.node.sNodeName);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.alarm_on).setOnClickListener(this);
		findViewById(R.id.alarm_off).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The push client id is read fresh on each click.
		String clientId = PushManager.getInstance().getClientid(this);
		switch (v.getId()) {
		case R.id.alarm_on:
			new SetAlarmPushThread(this, deviceId, clientId, handler).start();
			break;
		case R.id.alarm_off:
			new CancelAlarmPushThread(this, deviceId, clientId, handler).start();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}
}
