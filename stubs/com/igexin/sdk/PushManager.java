/*
 * Stand-in for the Getui push service, which can't be had here: once initialised it gives the
 * app a client id of its own; before that it gives null.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
	private static PushManager instance;
	private String clientId;

	public static synchronized PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context) {
		if (clientId == null)
			clientId = UUID.randomUUID().toString();
	}

	public String getClientid(Context context) {
		return clientId;
	}
}
