/*
 * Opens alarm push through AlarmUtils each time the service is started.
 */
package com.Belnolia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qq.xgdemo.receiver.AlarmUtils;

/**
 * Keeps the push service open after login.
 */
public class PushService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmUtils.openPush(this);
		// START_STICKY asks the system to restart the service after it is killed, which runs
		// onStartCommand and opens push again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
