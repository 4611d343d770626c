/*
 * Sends an alarm-setting request for one device through ClientCore.alarmSettings with first
 * argument 2, where the setting variant passes 1. It then reports to the caller's Handler with
 * empty message 0 on success or 1 on failure. The Context argument is not kept.
 */
package com.Belnolia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;

public class CancelAlarmPushThread {
	String deviceId;
	Handler handler;
	String parameters;

	public CancelAlarmPushThread(Context _context, String deviceId, String ai, Handler _handler) {
		this.deviceId = deviceId;
		this.handler = _handler;
		this.parameters = ai;
	}

	public void start() {
		int[] durations = { 1, 2, 3, 4, 5, 6 };
		final String[] deviceIdsArray = { deviceId };
		ClientCore.getInstance().alarmSettings(2, parameters, durations, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				ResponseCommon response = (ResponseCommon) msg.obj;
				// A missing response or header, or any header code other than 200, counts as
				// failure.
				if (response == null || response.h == null || response.h.e != 200) {
					handler.sendEmptyMessage( 1);
				} else {
					handler.sendEmptyMessage(0);
				}
				
			}

		}, deviceIdsArray);
	}

}
