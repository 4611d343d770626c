/*
 * Lists nearby Wi-Fi networks with their signal strength. refresh asks WifiManager for a new scan
 * and at once shows the last known results. The receiver, registered in onCreate and unregistered
 * in onDestroy, redraws the list when a scan finishes.
 */
package com.Belnolia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Belnolia.entity.Show;
import com.unidenProseries.R;

import java.util.List;

public class AcApList extends Activity implements View.OnClickListener {
	private WifiManager wifiManager;
	private ArrayAdapter<String> adapter;
	private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showList();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ap_list);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.lvAp);
		listView.setAdapter(adapter);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_refresh).setOnClickListener(this);
		// Registered before the first refresh so that the result of that first scan is caught.
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(scanReceiver);
		super.onDestroy();
	}

	private void refresh() {
		wifiManager.startScan();
		showList();
	}

	private void showList() {
		// The list is rebuilt from scratch each time, so repeated scans never duplicate rows; when
		// nothing is found, the no_ap toast can show both for the cached results and again when
		// the fresh scan arrives.
		adapter.clear();
		List<ScanResult> results = wifiManager.getScanResults();
		if (results != null)
			for (ScanResult result : results)
				adapter.add(result.SSID + "  " + result.level + " dBm");
		if (adapter.isEmpty())
			Show.toast(this, R.string.no_ap);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back)
			finish();
		else
			refresh();
	}
}
