/*
 * Acts as the splash screen. It requests storage, microphone and camera permissions through
 * EasyPermissions and runs initData only once they are granted. initData opens AcMain directly
 * when ClientCore already reports a login. Otherwise it opens push, configures the host and asks
 * for the best server, and whatever that reply is, AcLogin opens after 1.5 s. requestPerm stores
 * the callback and the requested list, and the EasyPermissions callbacks and onActivityResult
 * route their outcomes through them.
 */
package com.Belnolia;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.Belnolia.entity.Show;
import com.Belnolia.utils.PermissionsCallback;
import com.Belnolia.utils.StreamData;
import com.Belnolia.utils.Utility;
import com.Belnolia.utils.Utils;
import com.Player.web.response.ResponseServer;
import com.Player.web.websocket.ClientCore;
import com.qq.xgdemo.receiver.AlarmUtils;
import com.unidenProseries.R;

import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AcLogo extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
	AppMain appMain;
	private Handler handler;
	public static final String WebSdkApi_Error = "WebSdkApi_Error";
	public boolean isRet=false;
	// 定义权限
	private static final String[] PERMISSION_ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CAMERA
		};
	/**
	 * Request codes for the permission prompt and the settings dialog. requestAppSetting remembers
	 * the second one so onActivityResult can match it.
	 */
	private static final int RC_ALL = 0x100;
	private static final int REQUEST_CODE_TO_SETTING = 100;
	private int requestAppSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
		//动态请求权限(也可以按钮形式)
		if (checkPermissions(R.string.permissions_desc, RC_ALL, new PermissionsCallback() {

			@Override
			public void onPermissionsGranted(int requestCode, List<String> list) {
				initData();
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<String> list) {
				Toast.makeText(AcLogo.this, R.string.permissions_denied, Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onSomePermissionPermanentlyDenied(int requestCode, List<String> list) {
				showAppSettingsDialog(R.string.permissions_denied, R.string.permissions_desc, REQUEST_CODE_TO_SETTING);
			}

			@Override
			public void onSettingBack() {
				// After returning from settings, only the storage permission is checked before
				// continuing.
				if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					initData();
				} else {
					onPermissionsDenied(RC_ALL, Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE));
				}
			}
		}, PERMISSION_ALL)){
			initData();
		}
	}
    private  void initData(){
		StreamData.CustomName = getString(R.string.custom_name);
		appMain = (AppMain) getApplication();
		handler = new Handler();
		ShareSDK.initSDK(this);
		//请求服务器地址
		ClientCore clientCore = ClientCore.getInstance();
		// An existing session skips the login screen entirely.
		if(clientCore != null && clientCore.IsLogin()){
			startActivity(new Intent(AcLogo.this, AcMain.class));
			finish();
		}else {
			// 初始化推送服务
			AlarmUtils.openPush(this);
			authUstServerAtUserId(clientCore);
		}
	}
	
	/**
	 * 请求服务器地址
	 */
	public void authUstServerAtUserId(ClientCore clientCore){
		// The language code is 2 for Chinese and 1 otherwise, the same rule AcLogin uses for push.
		int lang = 1;
   	    if (Utility.isZh(AcLogo.this)) {
			lang = 2;
		}
   	    clientCore.setupHost(AcLogo.this, StreamData.WebAddress, 0, Utils.getImsi(this), lang , StreamData.CustomName, Utils.getVersionName(this), "", "");
		// A failed server lookup is only logged, with a toast when a code came back, and the login
		// screen opens in every case.
		clientCore.getCurrentBestServer(AcLogo.this, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				ResponseServer result = (ResponseServer)msg.obj;
				if(result != null && result.h != null){
					if(result.h.e != 200){
						Log.e(WebSdkApi_Error, "获取服务器失败! code=" + result.h.e );
						Show.toast(AcLogo.this, R.string.connect_fail);
					}
				}else{
					Log.e(WebSdkApi_Error, "获取服务器失败! error=" + msg.what );
				}
				actionToLogin();
				super.handleMessage(msg);
			}
		});
	}
	
	private void actionToLogin() {
	    // The thread only posts the Runnable. handler was created on the main thread in initData,
	    // so the activity switch runs there after 1500 ms.
	    new Thread(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(AcLogo.this,AcLogin.class));
                        finish();
                    }
                }, 1500);
            }
        }).start();
    }
	
	private void initePath() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(AcLogo.this,AcLogin.class));
				finish();
			}
		}, 1000);
	}
	
	// 可以按钮形式动态请求权限
	protected boolean checkPermissions(@StringRes int rationale, int requestCode, PermissionsCallback permissionsCallback, String... permissions) {
		// Returns true only when all of the given permissions are held, and in that case no prompt
		// is shown.
		if (EasyPermissions.hasPermissions(this, permissions)) {
			return true;
		}
		requestPerm(rationale, requestCode, permissionsCallback, permissions);
		return false;
	}
	
	// 动态请求权限
	protected void requestPerm(@StringRes int rationale, int requestCode, PermissionsCallback permissionsCallback, String... permissions) {
		// These are saved so onPermissionsGranted can compare the count granted with the count
		// requested.
		this.permissionsCallback = permissionsCallback;
		this.perms = permissions;
		EasyPermissions.requestPermissions(this, getString(rationale),
				requestCode, permissions);
	}
	
	// 判断权限集合(true:已经全部授权；false:某些权限被拒绝)
	protected boolean hasPermissions(String... perms) {
		return EasyPermissions.hasPermissions(this, perms);
	}
	
	// 用户权限处理(跳转到App的设置界面用来手动授权)
	protected void showAppSettingsDialog(@StringRes int title, @StringRes int rationale, int requestCode) {
		// Stored so that onActivityResult reacts only to the result of this dialog.
		this.requestAppSetting = requestCode;
		new AppSettingsDialog.Builder(this)
				.setTitle(title)
				.setRationale(rationale)
				.setRequestCode(requestCode)
				.build()
				.show();
	}
	
	private PermissionsCallback permissionsCallback;
	private String[] perms;
	
	// 权限的监听
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A null callback means requestPerm never ran, so there is nothing to notify.
		if (permissionsCallback == null) {
			return;
		}
		// A permanent denial leads to the settings dialog. A plain denial with permissions still
		// missing reaches the callback that toasts and finishes.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			// 权限都拒绝了 我们可以根据状态是否为永久拒绝 使用显示框告诉用户需要这些权限的原因，并可以在点击时跳转到设置界面
			permissionsCallback.onSomePermissionPermanentlyDenied(requestCode, perms);
		} else if (!hasPermissions(perms.toArray(new String[0]))) {
			permissionsCallback.onPermissionsDenied(requestCode, perms);
		}
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (permissionsCallback == null) {
			return;
		}
		// When some were refused, onPermissionsDenied follows with those and answers them.
		if (this.perms.length == perms.size()) {
			// For example, with three requested and all three granted, 3 == 3 and initData runs.
			// With two granted, nothing happens here.
			permissionsCallback.onPermissionsGranted(requestCode, perms);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 使用 EasyPermissions.onRequestPermissionsResult() 方法
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (permissionsCallback == null) {
			return;
		}
		// Only the return from the settings dialog triggers onSettingBack, and other request codes
		// are ignored.
		if (requestCode == requestAppSetting) {
			// 从设置界面返回的会回调方法
			permissionsCallback.onSettingBack();
		}
	}
}
