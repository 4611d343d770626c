/*
 * Ends the user session in one of two ways, after setting the static isRecord and isSnap flags on
 * the local video and photo fragments. With isExit true it finishes the Activity and kills the
 * app's own process. Otherwise it shows a wait dialog, clears the app's node list and logs out
 * through the app's ClientCore. The callback then opens the login screen with the "Logout" extra
 * and finishes the Activity.
 */
package com.Belnolia.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.Belnolia.AcLogin;
import com.Belnolia.AppMain;
import com.Belnolia.fragment.FgLocalPhoto;
import com.Belnolia.fragment.FgLocalVideo;
import com.Belnolia.utils.ShowProgress;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class ExitThread {
	private Activity context;
	ShowProgress showProgress;
	boolean isExit;
	public ExitThread(Activity _context,boolean _isExit){
		this.context=_context; 
		this.isExit=_isExit;
	}
	public void execute() {
		FgLocalVideo.isRecord = true;//结束录像
		FgLocalPhoto.isSnap = true;//结束拍照
		if(isExit){
		    context.finish();
		    android.os.Process.killProcess(android.os.Process.myPid());
		}
		else{
			showProgress = new ShowProgress(context);
			showProgress.setMessage(R.string.wait);
			showProgress.show();
			
			AppMain appMain = (AppMain) context.getApplication();
			ClientCore clientCore = appMain.getClientCore();
			appMain.getNodeList().clear();
			    
			clientCore.logoutServer(1, new Handler() {
				
				public void handleMessage(Message msg) {
					showProgress.dismiss();	
					// The callback ignores the message contents, so the login screen opens
					// whatever the logout result.
					context.startActivity(new Intent(context, AcLogin.class)
					.putExtra("Logout", true));
					context.finish();
					
				};
			});
		}
			
		
	}
}
