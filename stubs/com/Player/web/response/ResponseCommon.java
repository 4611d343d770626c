/*
 * Stand-in for the camera cloud SDK's response, which can't be had here: a header whose e is
 * the answer's code (200 for success).
 */
package com.Player.web.response;

public class ResponseCommon {
	public Header h;

	public static class Header {
		public int e;
	}

	public ResponseCommon(int code) {
		h = new Header();
		h.e = code;
	}
}
