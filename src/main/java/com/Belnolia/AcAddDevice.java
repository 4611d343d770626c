/*
 * Collects a device's name, connection details, login and stream choice, then hands them to
 * AddNodeThread. When the intent names an existing device, they go to ModifyNodeThread instead.
 * onCreate looks the device up in the application's node list and, if it is found, fills the form
 * from its TFileListNode and locks the connection mode and channel count. The mode radio group
 * decides which of the UMID or address and port fields are visible, and onClick reads the same
 * choice to pick which thread constructor to call.
 */
package com.Belnolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.thread.AddNodeThread;
import com.Belnolia.thread.ModifyNodeThread;
import com.Player.Core.PlayerClient;
import com.Player.Source.TFileListNode;
import com.unidenProseries.R;

/**
 * Adds a device by UMID or by address and port; opened with a device's id ("dvrID"), edits that
 * device. Either way the screen closes with RESULT_OK once the server agrees.
 */
public class AcAddDevice extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private EditText etName, etUmid, etAddress, etPort, etChannels, etUser, etPwd;
	private RadioGroup rgMode, rgStream;
	// The device being edited, null when adding
	private PlayNode playNode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_add_device);
		etName = (EditText) findViewById(R.id.etName);
		etUmid = (EditText) findViewById(R.id.etUmid);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etPort = (EditText) findViewById(R.id.etPort);
		etChannels = (EditText) findViewById(R.id.etChannels);
		etUser = (EditText) findViewById(R.id.etUser);
		etPwd = (EditText) findViewById(R.id.etPwd);
		rgMode = (RadioGroup) findViewById(R.id.rgMode);
		rgStream = (RadioGroup) findViewById(R.id.rgStream);
		// The listener is set before the edit-mode rgMode.check below, so that check also switches
		// the UMID and address fields to match the device.
		rgMode.setOnCheckedChangeListener(this);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		// A missing extra gives null, which matches no node, so the screen stays in add mode; if
		// several nodes share the id, the last one wins.
		String id = getIntent().getStringExtra("dvrID");
		for (PlayNode node : ((AppMain) getApplication()).getNodeList())
			if (node.node.dwNodeId.equals(id))
				playNode = node;
		if (playNode != null) {
			TFileListNode node = playNode.node;
			etName.setText(node.sNodeName);
			// 2 is a device added by UMID, 0 by address
			rgMode.check(node.iConnMode == 2 ? R.id.rbUmid : R.id.rbIp);
			etUmid.setText(node.sDevId);
			etAddress.setText(node.sIpaddr);
			etPort.setText(String.valueOf(node.usDevPort));
			etChannels.setText(String.valueOf(node.iChNum));
			etUser.setText(node.sDevUserName);
			etPwd.setText(node.sDevPassword);
			rgStream.check(node.iStream == 1 ? R.id.rbSub : R.id.rbMain);
			// How it connects and its channels stay as added
			rgMode.setVisibility(View.GONE);
			etChannels.setEnabled(false);
			btnSave.setText(R.string.save);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean isIp = checkedId == R.id.rbIp;
		etUmid.setVisibility(isIp ? View.GONE : View.VISIBLE);
		etAddress.setVisibility(isIp ? View.VISIBLE : View.GONE);
		etPort.setVisibility(isIp ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		boolean isIp = rgMode.getCheckedRadioButtonId() == R.id.rbIp;
		String name = text(etName), umid = text(etUmid), address = text(etAddress);
		// Only the name and the field of the chosen mode are required, so in address mode an empty
		// UMID is accepted, and the other way round.
		if (name.length() == 0 || (isIp ? address : umid).length() == 0) {
			Show.toast(this, R.string.enter_device);
			return;
		}
		String user = text(etUser), pass = text(etPwd);
		int port = number(etPort), channels = number(etChannels);
		// Stream is 1 for the sub stream and 0 for the main, the same coding onCreate reads from
		// iStream.
		int stream = rgStream.getCheckedRadioButtonId() == R.id.rbSub ? 1 : 0;
		if (playNode != null) {
			TFileListNode node = playNode.node;
			// Edits send the device's own channel count and vendor id, not the form's, matching
			// the disabled channel field.
			if (isIp)
				new ModifyNodeThread(this, node, name, address, port, node.usVendorId, user, pass,
						stream, node.iChNum).Execute();
			else
				new ModifyNodeThread(this, node, name, umid, user, pass, stream, node.iChNum).Execute();
		} else if (isIp) {
			new AddNodeThread(this, name, address, port, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP,
					channels, user, pass, stream).execute();
		} else {
			new AddNodeThread(this, name, umid, channels, user, pass, stream).execute();
		}
	}

	private String text(EditText et) {
		return et.getText().toString().trim();
	}

	/**
	 * Empty or non-numeric text gives 0, so a blank port or channel count is sent as 0 instead of
	 * failing.
	 */
	private int number(EditText et) {
		try {
			return Integer.parseInt(text(et));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
