package com.Belnolia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.Belnolia.entity.LoginStateCode;
import com.Belnolia.entity.Show;
import com.Belnolia.utils.ShowProgress;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class AcForgetPassword extends Activity implements View.OnClickListener, Handler.Callback {
	private EditText editUser, editEmail;
	private ShowProgress progressDialog;
	private Handler handler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		progressDialog.dismiss();
		if (msg.what == 200) {
			Show.toast(this, R.string.reset_sent);
			finish();
		} else {
			Show.toast(this, LoginStateCode.GetDes(msg.what, this));
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_forget_password);
		editUser = (EditText) findViewById(R.id.etUser);
		editEmail = (EditText) findViewById(R.id.etEmail);
		editUser.setText(getIntent().getStringExtra("user"));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btnOk).setOnClickListener(this);
		progressDialog = new ShowProgress(this);
		progressDialog.setMessage(R.string.wait);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		progressDialog.show();
		ClientCore.getInstance().resetUserPassword(editUser.getText().toString().trim(),
				editEmail.getText().toString().trim(), handler);
	}
}
