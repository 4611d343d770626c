/*
 * Stand-in for the camera cloud SDK's client, which can't be had here. The cloud is a sign-in
 * service and a server that commands cameras, so it is not rebuilt: this keeps, in memory, the
 * accounts and each account's devices, and answers from what it was given. Every answer reaches
 * the caller's Handler as a Message posted after the call returns; what and obj.h.e are its code.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClientCore {
	private static final int OK = 200;
	private static final int BAD_REQUEST = 400;
	private static final int NO_SESSION = 401;
	private static final int NOT_FOUND = 404;
	private static final int WRONG_PASSWORD = 406;
	private static final int NAME_TAKEN = 409;
	private static final int NO_SERVER = 503;
	static final int NODE_CAMERA = 2;

	static class Account {
		String password;
		String email;
		String pushToken;
		List<DevItemInfo> nodes = new ArrayList<DevItemInfo>();
		Map<String, Integer> alarmModes = new HashMap<String, Integer>();
	}

	private static ClientCore instance;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Account local = new Account();
	private Account session;
	private boolean loggedIn;
	private String host;
	private int port;
	private int nextNodeId = 1;

	public static synchronized ClientCore getInstance() {
		if (instance == null)
			instance = new ClientCore();
		return instance;
	}

	private void answer(Handler handler, ResponseCommon response) {
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, response.h.e, response));
	}

	private void answer(Handler handler, int code) {
		answer(handler, new ResponseCommon(code));
	}

	public void setupHost(Context context, String host, int port, String imsi, int lang, String customName,
			String version, String s1, String s2) {
		this.host = host;
		this.port = port;
	}

	public void getCurrentBestServer(Context context, Handler handler) {
		answer(handler, new ResponseServer(host == null || host.length() == 0 ? NO_SERVER : OK));
	}

	public String[] getCurrentServer() {
		if (host == null || host.length() == 0)
			return null;
		return new String[] { host, String.valueOf(port) };
	}

	public boolean IsLogin() {
		return loggedIn;
	}

	public void loginServerAtUserId(Context context, String user, String password, Handler handler) {
		Account account = accounts.get(user);
		if (account == null || !account.password.equals(password)) {
			answer(handler, WRONG_PASSWORD);
			return;
		}
		session = account;
		loggedIn = true;
		answer(handler, OK);
	}

	public void logoutServer(int flag, Handler handler) {
		RelaseClient();
		answer(handler, OK);
	}

	public void RelaseClient() {
		session = null;
		loggedIn = false;
	}

	public void registeredUser(String user, String password, String email, Handler handler) {
		if (isBlank(user) || isBlank(password)) {
			answer(handler, BAD_REQUEST);
		} else if (accounts.containsKey(user)) {
			answer(handler, NAME_TAKEN);
		} else {
			Account account = new Account();
			account.password = password;
			account.email = email;
			accounts.put(user, account);
			answer(handler, OK);
		}
	}

	public void modifyUserPassword(String user, String oldPassword, String newPassword, Handler handler) {
		Account account = accounts.get(user);
		if (account == null) {
			answer(handler, NOT_FOUND);
		} else if (!account.password.equals(oldPassword)) {
			answer(handler, WRONG_PASSWORD);
		} else if (isBlank(newPassword)) {
			answer(handler, BAD_REQUEST);
		} else {
			account.password = newPassword;
			answer(handler, OK);
		}
	}

	public void resetUserPassword(String user, String email, Handler handler) {
		Account account = accounts.get(user);
		if (account == null)
			answer(handler, NOT_FOUND);
		else
			answer(handler, account.email != null && account.email.equalsIgnoreCase(email) ? OK : BAD_REQUEST);
	}

	public void getNodeList(boolean local, String parentId, int pageIndex, int pageSize, Handler handler) {
		if (local)
			session = this.local;
		getNodeList(parentId, pageIndex, pageSize, handler);
	}

	public void getNodeList(String parentId, int pageIndex, int pageSize, Handler handler) {
		if (session == null) {
			answer(handler, new ResponseDevList(NO_SESSION));
			return;
		}
		ResponseDevList response = new ResponseDevList(OK);
		response.b.nodes.addAll(session.nodes);
		answer(handler, response);
	}

	public void addNodeInfo(String name, String parentId, int nodeType, int connMode, int vendorId, String umid,
			String ip, int port, String user, String password, int channels, int maxChannels, int stream,
			int i1, int i2, Handler handler) {
		if (session == null) {
			answer(handler, NO_SESSION);
			return;
		}
		DevItemInfo device = node(name, parentId, nodeType, connMode, vendorId, umid, ip, port, user, password,
				channels, stream);
		session.nodes.add(device);
		for (int i = 0; i < channels; i++)
			session.nodes.add(node(name + "-" + (i + 1), device.node_id, NODE_CAMERA, connMode, vendorId, umid, ip,
					port, user, password, i, stream));
		answer(handler, OK);
	}

	private DevItemInfo node(String name, String parentId, int nodeType, int connMode, int vendorId, String umid,
			String ip, int port, String user, String password, int channels, int stream) {
		DevItemInfo info = new DevItemInfo();
		info.node_id = String.valueOf(nextNodeId++);
		info.parent_node_id = parentId;
		info.node_type = nodeType;
		fill(info, name, connMode, vendorId, umid, ip, port, user, password, channels, stream);
		return info;
	}

	private void fill(DevItemInfo info, String name, int connMode, int vendorId, String umid, String ip, int port,
			String user, String password, int channels, int stream) {
		info.node_name = name;
		info.conn_mode = connMode;
		info.vendor_id = vendorId;
		info.dev_id = umid;
		info.ip = ip;
		info.port = port;
		info.user = user;
		info.password = password;
		info.channels = channels;
		info.stream = stream;
	}

	private DevItemInfo find(String id) {
		if (session != null)
			for (DevItemInfo info : session.nodes)
				if (info.node_id.equals(id))
					return info;
		return null;
	}

	public void modifyNodeInfo(String id, String name, int nodeType, int idType, int vendorId, String umid,
			String ip, int port, String user, String password, int channels, int stream, String s, int i,
			Handler handler) {
		DevItemInfo info = find(id);
		if (info == null) {
			answer(handler, session == null ? NO_SESSION : NOT_FOUND);
			return;
		}
		fill(info, name, info.conn_mode, vendorId, umid, ip, port, user, password, channels, stream);
		for (DevItemInfo child : session.nodes)
			if (id.equals(child.parent_node_id)) {
				child.dev_id = umid;
				child.ip = ip;
				child.port = port;
				child.user = user;
				child.password = password;
				child.stream = stream;
			}
		answer(handler, OK);
	}

	public void deleteNodeInfo(String id, int nodeType, int idType, Handler handler) {
		if (find(id) == null) {
			answer(handler, session == null ? NO_SESSION : NOT_FOUND);
			return;
		}
		for (Iterator<DevItemInfo> it = session.nodes.iterator(); it.hasNext();) {
			DevItemInfo info = it.next();
			if (info.node_id.equals(id) || id.equals(info.parent_node_id))
				it.remove();
		}
		answer(handler, OK);
	}

	public void setUserPush(int enable, int lang, String token, int i1, int i2, Handler handler) {
		if (session == null) {
			answer(handler, NO_SESSION);
			return;
		}
		session.pushToken = token;
		answer(handler, OK);
	}

	public void alarmSettings(int mode, String parameters, int[] durations, Handler handler, String[] deviceIds) {
		if (session == null) {
			answer(handler, NO_SESSION);
			return;
		}
		for (String id : deviceIds)
			if (find(id) == null) {
				answer(handler, NOT_FOUND);
				return;
			}
		for (String id : deviceIds)
			session.alarmModes.put(id, mode);
		answer(handler, OK);
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
