/*
 * Stand-in for the camera cloud SDK's device list answer: b.nodes holds the account's nodes.
 */
package com.Player.web.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDevList extends ResponseCommon {
	public Body b = new Body();

	public static class Body {
		public List<DevItemInfo> nodes = new ArrayList<DevItemInfo>();
	}

	public ResponseDevList(int code) {
		super(code);
	}
}
