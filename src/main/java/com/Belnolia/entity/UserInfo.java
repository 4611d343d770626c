/*
 * Holds one login: the account and password, the server and port, imsi, and the choices to
 * remember, auto-login and use local mode.
 */
package com.Belnolia.entity;

/**
 * The login that AcLogin saves as JSON at StreamData.ConfigXmlname.
 */
public class UserInfo {
	public String userName;
	public String password;
	public String imsi;
	public boolean isRemenber;
	public boolean isAuto;
	public boolean isLocalMode;
	public String server;
	public int port;

	public UserInfo() {
	}

	/**
	 * Leaves isRemenber and isAuto false. The empty constructor above leaves every field at its
	 * default, so a JSON parser can fill them in.
	 */
	public UserInfo(String server, String userName, String password, String imsi, int port, boolean isLocalMode) {
		this.server = server;
		this.userName = userName;
		this.password = password;
		this.imsi = imsi;
		this.port = port;
		this.isLocalMode = isLocalMode;
	}

	public boolean isRemenber() {
		return isRemenber;
	}

	public boolean isLocalMode() {
		return isLocalMode;
	}
}
