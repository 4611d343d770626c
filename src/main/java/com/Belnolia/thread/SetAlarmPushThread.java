/*
 * Sends an alarm-setting request for one device through ClientCore.alarmSettings with first
 * argument 1. The request carries the parameter string, fixed durations 1 to 6 and a one-element
 * device ID array. The result reaches the caller as an empty message on the Handler given to the
 * constructor, and the Context argument is not kept.
 */
package com.Belnolia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Belnolia.AppMain;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;

public class SetAlarmPushThread {
	AppMain appMain;
	String deviceId;
	Handler handler;
	String parameters;

	public SetAlarmPushThread(Context _context, String deviceId, String ai, Handler _handler) {
		this.deviceId = deviceId;
		this.handler = _handler;
		this.parameters = ai;
	}

	public void start() {
		// The cancelling variant uses the same durations and single-ID array and differs only in
		// passing 2.
		int[] durations = { 1, 2, 3, 4, 5, 6 };
		final String[] deviceIdsArray = { deviceId };
		ClientCore.getInstance().alarmSettings(1, parameters, durations, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				ResponseCommon response = (ResponseCommon) msg.obj;
				// Success sends 0 to the caller's handler and failure sends 1, as does a response
				// with no header.
				if (response == null || response.h == null || response.h.e != 200) {
					handler.sendEmptyMessage( 1);
				} else {
					handler.sendEmptyMessage(0);
				}
				
			}

		}, deviceIdsArray);
	}

}
