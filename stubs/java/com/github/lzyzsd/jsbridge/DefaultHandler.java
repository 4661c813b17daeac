/*
 * Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler of lzyzsd's JsBridge, which no
 * registry serves.
 */
package com.github.lzyzsd.jsbridge;

/** Handles page calls that name no registered handler by answering a fixed text. */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}
}
