/*
 * Stand-in for the camera cloud SDK's answer to the server lookup.
 */
package com.Player.web.response;

public class ResponseServer extends ResponseCommon {
	public ResponseServer(int code) {
		super(code);
	}
}
