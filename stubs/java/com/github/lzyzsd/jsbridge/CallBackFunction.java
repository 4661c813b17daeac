/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of lzyzsd's JsBridge, which no
 * registry serves.
 */
package com.github.lzyzsd.jsbridge;

/** Receives a reply across the bridge. */
public interface CallBackFunction {

	void onCallBack(String data);
}
