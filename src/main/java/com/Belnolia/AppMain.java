package com.Belnolia;

import android.app.Application;
import android.util.Log;

import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.UserInfo;
import com.Player.web.websocket.ClientCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the cloud client, the device list of the account and the user.
 */
public class AppMain extends Application {
	/**
	 * Starts empty. setNodeList replaces the list object, so code holding the old list keeps
	 * seeing the old one.
	 */
	private List<PlayNode> nodeList = new ArrayList<PlayNode>();
	private UserInfo userInfo;

	public ClientCore getClientCore() {
		return ClientCore.getInstance();
	}

	public List<PlayNode> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<PlayNode> nodeList) {
		this.nodeList = nodeList;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * A thread that writes the app's log (logcat -d) to log.txt in the app's files folder, then
	 * ends.
	 */
	public Thread createWriteLogThread() {
		final File logFile = new File(getFilesDir(), "log.txt");
		return new Thread() {
			@Override
			public void run() {
				try {
					// "-d" dumps the current log and exits, so the read below reaches the end.
					Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d" });
					InputStream in = process.getInputStream();
					// Overwrites log.txt on each run.
					OutputStream out = new FileOutputStream(logFile);
					byte[] buffer = new byte[4096];
					int n;
					// read returns -1 at end of stream, which ends the loop.
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
					out.close();
					in.close();
				} catch (Exception e) {
					// A failure is only logged, and the thread ends.
					Log.w("AppMain", "log not written: " + e);
				}
			}
		};
	}
}
