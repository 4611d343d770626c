/*
 * Runs the login screen: it restores saved credentials from a JSON file into the form, then signs
 * in either with a server account or in local mode, and in both cases loads the device list before
 * opening AcMain. A cloud login goes through ClientCore and the answer arrives at LoginUihandler;
 * on code 200 it requests the node list, and GetDevListhandler receives that result. Local mode
 * skips the account step and asks for the node list directly. Network results come back as Handler
 * messages, so the screen updates run on the main thread. LoginServer shows progressDialog, and
 * the handlers dismiss it.
 */
package com.Belnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.Belnolia.entity.Config;
import com.Belnolia.entity.LoginStateCode;
import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.entity.UserInfo;
import com.Belnolia.utils.ApplicationUtils;
import com.Belnolia.utils.CommonData;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.ShowProgress;
import com.Belnolia.utils.StreamData;
import com.Belnolia.utils.Utility;
import com.Belnolia.utils.Utils;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.ClientCore;
import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.unidenProseries.R;

import java.util.ArrayList;
import java.util.List;

public class AcLogin extends Activity implements View.OnClickListener{

	protected static final int UPDATA = 0;
	protected static final int PUSHSERVICE_ISRUN = 1;
	/**
	 * Message code that makes Uihandler open AcMain. It is kept distinct from UPDATA (0) and
	 * PUSHSERVICE_ISRUN (1).
	 */
	protected static final int OK = -555;
	UserInfo userInfo;
	private AppMain appMain;
	/**
	 * In local mode these fixed values replace whatever is typed in the user name and password
	 * fields.
	 */
	private final static String LOCALUSER = "nologinuser";
	private final static String LOCALPASSWORD = "nologinuser";
	public CheckBox cbRemeber, cbAuto;
	public EditText editUser,editPassword;
	public TextView textForget;
	private ShowProgress progressDialog;
	private String mUserID;
	private String mPassword;
	private String imsi;
	/**
	 * LoginThread sets this and getDevList reads it, so the UserInfo that gets stored records
	 * which mode the login used.
	 */
	private boolean isLoginLocal;//本地直连模式

	@SuppressLint("HandlerLeak")
	private Handler Uihandler = new Handler(){
		@Override
		public void handleMessage (Message msg){
			progressDialog.dismiss();
			if(msg.what == PUSHSERVICE_ISRUN){
				Intent intent = new Intent (AcLogin.this,PushService.class);
				startService(intent);
			}else if(msg.what == OK){
				Intent intent = new Intent(AcLogin.this,AcMain.class);
				startActivity(intent);
				finish();
			}else{
				String str = LoginStateCode.GetDes(msg.what, AcLogin.this);
				System.out.println("登陆失败:"+str);
				Show.toast(AcLogin.this, str);
			}
		}
	};
	
	/**
	 * 处理登陆请求返回消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler LoginUihandler = new Handler(){
		@Override
		public void handleMessage (Message msg){
			// Hands each login reply to loginResult on the main thread.
			loginResult(msg);
		}
	};
	
	/**
	 * 处理获取监控设备列表接口返回消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler GetDevListhandler = new Handler(){
		@Override
		public void handleMessage (Message msg){
			// The dialog is dismissed before parsing, so it closes on both the success and the
			// failure branches of getDevList.
			progressDialog.dismiss();
			getDevList(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		appMain = (AppMain) getApplication();
		// The views must exist before initeDate fills them in and possibly starts an auto login.
		initeView();
		initeDate();
		appMain.createWriteLogThread().start();
	}

	void initeView() {
		editUser = (EditText) findViewById(R.id.etUser);
		editPassword= (EditText) findViewById(R.id.etPwd);
		cbRemeber=(CheckBox) findViewById(R.id.btnRePwd);
		cbAuto=(CheckBox) findViewById(R.id.btnAutoLogin);
		// 获取btn控件
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.btnLocal).setOnClickListener(this);
		findViewById(R.id.btn_Forget).setOnClickListener(this);
		findViewById(R.id.btn_AP).setOnClickListener(this);
		findViewById(R.id.btnReg).setOnClickListener(this);
		findViewById(R.id.btnPwd).setOnClickListener(this);
		this.textForget = (TextView) findViewById(R.id.btn_Forget);
		textForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		textForget.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView tvAP = (TextView) findViewById(R.id.btn_AP);
		tvAP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		tvAP.getPaint().setAntiAlias(true);//抗锯齿
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPwd:
			startActivity(new Intent(AcLogin.this,AcChangPassword.class));
			break;
		case R.id.btn_AP:
			startActivity(new Intent(AcLogin.this,AcApList.class));
			break;
		case R.id.btnReg:
			startActivity(new Intent(AcLogin.this,AcRegister.class));
			break;
		case R.id.btn_Forget:
			startActivity(new Intent(AcLogin.this,AcForgetPassword.class).putExtra("user", editUser.getText().toString().trim()));
			
			break;
		case R.id.btnLocal:
			LoginServer(true);
			break;

		case R.id.btnLogin:
			LoginServer(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取本地保存的用户信息
	 */
	void initeDate() {
		StreamData.CustomName = getString(R.string.custom_name);
		// initeDate reads this config path and SaveLoginInfotoXml writes it. Both paths sit under
		// the app's own data directory.
		StreamData.ConfigXmlname="//data//data//"+getPackageName()+"//config.xml";//保存用户
		StreamData.NodelistXmlname="//data//data//"+getPackageName()+"//list.xml";//保存设备列表
	    String config = LocalFile.readFile(StreamData.ConfigXmlname);
		// A missing or empty file, or JSON that parses to null, leaves a fresh UserInfo, so the
		// reads below never touch null.
		if(!TextUtils.isEmpty(config)){  
		      userInfo = JSON.parseObject(config, UserInfo.class);
		      Log.d("parseArray", "parseArray size:" + userInfo);
		      if(userInfo!=null){
		    	   appMain.setUserInfo(userInfo);
		      }else{
		    	  userInfo=new UserInfo();
		      }
		}else{
			userInfo = new UserInfo();
		}
		
		mUserID = userInfo.userName;
		mPassword = userInfo.password;
		editUser.setText(mUserID);
		// Places the cursor after the restored user name, for example at position 5 for a
		// five-letter name.
		CharSequence text = editUser.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable)text;
			Selection.setSelection(spanText, text.length());
		}
		
		// The password is only filled back in when the remember flag was saved as true.
		if(userInfo.isRemenber()){
			cbRemeber.setChecked(true);
			editPassword.setText(mPassword);
		}
		
		cbAuto.setChecked(userInfo.isAuto);
		
		// The IMSI is also kept in the imsi field, because getDevList builds a new UserInfo from
		// it.
		imsi = Utils.getImsi(this);
		userInfo.imsi = imsi;
		appMain.setUserInfo(userInfo);
		
		// Either logout extra suppresses auto login, so leaving through logout does not sign
		// straight back in.
		boolean isLogout = getIntent().getBooleanExtra("Logout", false);
		boolean isFromLogout = getIntent().getBooleanExtra("isFromLogout", false);
		//保存有用户信息时直接登陆
		if(!isLogout && !isFromLogout&& userInfo.isAuto){
			// Auto login reuses the mode that was saved with the last login.
			LoginServer(userInfo.isLocalMode);
		}
	}
	
	/**
	 * 判断输入是否完整
	 */
	public boolean CheckInput(boolean isLocal){
		// Local mode needs no input. For a cloud login the user name is checked before the
		// password, and only the first empty field produces a toast.
		if(!isLocal){
			if (TextUtils.isEmpty(editUser.getText().toString())) {
				Show.toast(AcLogin.this, R.string.Enter_LoginName);
				return false;
			}
			if (TextUtils.isEmpty(editPassword.getText().toString())) {
				Show.toast(AcLogin.this, R.string.Enter_LoginPassword);
				return false;
			}
		}
		return true;
	}
	
	public void LoginServer(boolean localMode) {
		// The steps run in order: validate input, check the network, show the dialog, then
		// dispatch. A failure before the dialog is shown simply returns with a toast.
		if (!CheckInput(localMode)) {
			return;
		}
		if (!ApplicationUtils.netState(this)) {
			Show.toast(AcLogin.this, R.string.net_error);
			return;
		}

		// The dialog is created once and reused on later attempts.
		if (progressDialog == null) {
			progressDialog = new ShowProgress(this);
			progressDialog.setMessage(R.string.wait);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		String ip = StreamData.ServerAddress;
		int port = StreamData.Port;
		String user = localMode ? LOCALUSER : editUser.getText().toString();
		String password = localMode ? LOCALPASSWORD : editPassword.getText().toString();
		// Set before dispatch because getDevList uses mUserID both for the stored UserInfo and for
		// the user directory.
		mUserID = user;
		LoginThread(ip, port, user, password, localMode);
	}
	
	/**
	 *登陆服务器
	 * @param user
	 * @param password
	 */
	public void LoginThread(String ip, int port, String user,
			String password,boolean localMode) {
		isLoginLocal = localMode;
		ClientCore clientCore = ClientCore.getInstance();
		// No thread is created here. ClientCore does the work, and the reply is posted to the
		// handler that is passed in.
		if (localMode) {
			// Local mode goes straight to the node list request, with true as the first argument,
			// and leaves LoginUihandler unused.
			clientCore.getNodeList(true,"", 0, 0, GetDevListhandler);
		} else {
			clientCore.loginServerAtUserId(AcLogin.this, user,
					password, LoginUihandler);
		}
	}
	
	private void SaveLoginInfotoXml (UserInfo user){
		// The JSON written here is what initeDate parses at the next start.
		String str =JSON.toJSONString(user);
		LocalFile.writeFile(StreamData.ConfigXmlname,str );
	}
	
	/**
	 * 登陆请求结果处理
	 */
	public  void loginResult(Message msg) {
		ClientCore clientCore = appMain.getClientCore();
		ResponseCommon result = (ResponseCommon) msg.obj;
		if (result != null && result.h != null) {
			// Only code 200 continues the flow. The node list reply then goes to
			// GetDevListhandler, and the PUSHSERVICE_ISRUN message below dismisses the dialog
			// while that request is still pending.
			if (result.h.e == 200) {
				clientCore.getNodeList(false,"", 0, 0, GetDevListhandler);
				//登录成功， 启动推送服务
				Uihandler.sendEmptyMessage(PUSHSERVICE_ISRUN);
				String pushToken = PushManager.getInstance().getClientid(AcLogin.this);
				// Registers the push client id with the server. The language value is 2 for
				// Chinese and 1 otherwise, and the reply is only logged.
				clientCore.setUserPush(1, Utility.isZh(AcLogin.this)? 2 : 1, pushToken, 1, 0, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						ResponseCommon result = (ResponseCommon)msg.obj;
						if(result != null && result.h != null && result.h.e == 200){
							Log.i("setUserPush", "设置用户推送成功");
						}else {
							Log.i("setUserPush", "设置用户推送失败");
						}
					}
				});
			} else{
				// Code 406 shows the wrong user name or password message. Any other non-200 code
				// shows the generic failure text.
				if(result.h.e == 406){
					progressDialog.dismiss();
					Log.e("loginServerAtUserId", "登录失败! 用户名或者密码错误");
					Show.toast(AcLogin.this, R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
				}else{
					progressDialog.dismiss();
					Log.e("loginServerAtUserId", "登录失败!code=" + result.h.e);
					Show.toast(AcLogin.this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
				}
			}
		} else{
			// A null reply or a reply with no header counts as a failure, and msg.what is logged
			// as the error.
			progressDialog.dismiss();
			Log.e("loginServerAtUserId", "登录失败! error=" + msg.what);
			Show.toast(AcLogin.this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
		}
	}
	
	/**
	 * 获取设备列表结果处理
	 */
	void getDevList(Message msg) {
		ResponseDevList result = (ResponseDevList) msg.obj;
		if (result != null && result.h != null) {
			if (result.h.e == 200) {
				List<DevItemInfo> lstDevCom = result.b.nodes;
				List<PlayNode> lstDev = new ArrayList<PlayNode>();
				// Null entries are skipped, so lstDev can be shorter than lstDevCom. For example,
				// 4 nodes with one null give 3 PlayNodes.
				for (int i = 0; i < lstDevCom.size(); i++) {
					DevItemInfo node = lstDevCom.get(i);
					if(node != null){
						PlayNode playNode = PlayNode.ChangeData(node);
						lstDev.add(playNode);
					}
				}
				CommonData.GetChildrenRoute(lstDev);
				appMain.setNodeList(lstDev);
				// The password comes from the field, not from the saved data. In local mode
				// mUserID holds LOCALUSER.
				UserInfo userInfo = new UserInfo(StreamData.ServerAddress,
						mUserID, editPassword.getText().toString(), imsi, StreamData.Port,isLoginLocal);
				userInfo.isRemenber = cbRemeber.isChecked();
				// With the remember box unchecked, the password is blanked before it reaches
				// AppMain or the file.
				if (!userInfo.isRemenber)
					userInfo.password = "";
				userInfo.isAuto = cbAuto.isChecked();
				appMain.setUserInfo(userInfo);
				// A local-mode session is kept only in AppMain, so the file keeps the last cloud
				// login.
				if(!userInfo.isLocalMode())//只有不是本地直播模式才保存密码
					SaveLoginInfotoXml(userInfo);
				// The per-user directory is keyed by server address and user id.
				Config.InitUserDir(StreamData.ServerAddress, mUserID,"");
				Intent  intent = new Intent(AcLogin.this, AcMain.class);
				startActivity(intent);
				finish();
			} else {
				// On failure the activity stays open, so the user can try again.
				Log.e("getNodeList", "获取设备列表失败!code=" + result.h.e);
				Show.toast(AcLogin.this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
			}
		} else {
			Log.e("getNodeList", "获取设备列表失败! error=" + msg.what);
			Show.toast(AcLogin.this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// The back key releases ClientCore on a background thread. super.onKeyDown still runs,
			// so the normal back handling continues.
			new Thread(){
				@Override
				public void run()
				{
					ClientCore clientCore = ClientCore.getInstance();
					clientCore.RelaseClient();
					super.run();
				}
			}.start();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
