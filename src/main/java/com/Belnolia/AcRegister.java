/*
 * Creates an account from a user name, password and e-mail. onClick requires all three, checks the
 * password against its repeat, then sends the request through ClientCore with the progress dialog
 * showing. The handler closes the dialog and finishes on code 200. Otherwise it shows
 * LoginStateCode's description of the code and leaves the form for another try.
 */
package com.Belnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.Belnolia.entity.LoginStateCode;
import com.Belnolia.entity.Show;
import com.Belnolia.utils.ShowProgress;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class AcRegister extends Activity implements View.OnClickListener {
	private EditText editUser, editPassword, editPassword2, editEmail;
	private ShowProgress progressDialog;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// msg.obj must be a ResponseCommon, or this cast throws.
			int code = ((ResponseCommon) msg.obj).h.e;
			if (code == 200) {
				Show.toast(AcRegister.this, R.string.register_ok);
				finish();
			} else {
				Show.toast(AcRegister.this, LoginStateCode.GetDes(code, AcRegister.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register);
		editUser = (EditText) findViewById(R.id.etUser);
		editPassword = (EditText) findViewById(R.id.etPwd);
		editPassword2 = (EditText) findViewById(R.id.etPwd2);
		editEmail = (EditText) findViewById(R.id.etEmail);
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
		String user = editUser.getText().toString().trim();
		// The password and its repeat are compared untrimmed, while the user name and e-mail lose
		// surrounding spaces.
		String password = editPassword.getText().toString();
		String email = editEmail.getText().toString().trim();
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password) || TextUtils.isEmpty(email)) {
			Show.toast(this, R.string.fill_all);
		} else if (!password.equals(editPassword2.getText().toString())) {
			Show.toast(this, R.string.password_differ);
		} else {
			progressDialog.show();
			ClientCore.getInstance().registeredUser(user, password, email, handler);
		}
	}
}
