/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of lzyzsd's JsBridge, which no
 * registry serves.
 */
package com.github.lzyzsd.jsbridge;

/** Handles a call from the page's JavaScript; function sends the reply back to the page. */
public interface BridgeHandler {

	void handler(String data, CallBackFunction function);
}
