/*
 * Asks the server to reset an account's password for a user name and e-mail, with the name
 * pre-filled from the intent's "user" extra. The reply comes back on the handler, which closes the
 * progress dialog. On code 200 it confirms and finishes; otherwise it shows LoginStateCode's text
 * for the error.
 */
package com.Belnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.Belnolia.entity.LoginStateCode;
import com.Belnolia.entity.Show;
import com.Belnolia.utils.ShowProgress;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class AcForgetPassword extends Activity implements View.OnClickListener {
	private EditText editUser, editEmail;
	private ShowProgress progressDialog;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			int code = ((ResponseCommon) msg.obj).h.e;
			if (code == 200) {
				Show.toast(AcForgetPassword.this, R.string.reset_sent);
				finish();
			} else {
				Show.toast(AcForgetPassword.this, LoginStateCode.GetDes(code, AcForgetPassword.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_forget_password);
		editUser = (EditText) findViewById(R.id.etUser);
		editEmail = (EditText) findViewById(R.id.etEmail);
		// Without the extra the field is left empty.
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
		// There is no local check here: empty fields are sent as they are, and any rejection
		// arrives as an error code on the handler.
		progressDialog.show();
		ClientCore.getInstance().resetUserPassword(editUser.getText().toString().trim(),
				editEmail.getText().toString().trim(), handler);
	}
}
