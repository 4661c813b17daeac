/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of lzyzsd's JsBridge, which no
 * registry serves. When a page has loaded it gets window.WebViewJavascriptBridge
 * (init, registerHandler, callHandler, send); the page's calls reach the Java handlers through
 * a JavascriptInterface, and replies go back the other way.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A WebView whose page calls registered Java handlers by name and is called by name. */
public class BridgeWebView extends WebView {

	/** Name of the JavascriptInterface the injected script talks to. */
	static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

	private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
			+ "var n=window." + NATIVE_NAME + ",callbacks={},handlers={},uid=0,defaultHandler;"
			+ "function str(d){return typeof d==='string'?d:JSON.stringify(d);}"
			+ "window.WebViewJavascriptBridge={"
			+ "init:function(h){defaultHandler=h;},"
			+ "registerHandler:function(name,h){handlers[name]=h;},"
			+ "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++uid);callbacks[id]=cb;}"
			+ "n.send(name||'',str(data),id);},"
			+ "send:function(data,cb){this.callHandler('',data,cb);},"
			+ "_fromNative:function(name,data,callbackId,responseId){"
			+ "if(responseId){var cb=callbacks[responseId];delete callbacks[responseId];if(cb)cb(data);return;}"
			+ "var h=handlers[name]||defaultHandler;"
			+ "if(h)h(data,function(r){if(callbackId)n.response(callbackId,str(r));});}};"
			+ "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
			+ "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

	private final Map<String, BridgeHandler> handlers = new HashMap<>();
	private final Map<String, CallBackFunction> callbacks = new HashMap<>();
	/** Scripts for the page sent before it had loaded; run once it has. */
	private final List<String> startupScripts = new ArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BridgeHandler defaultHandler = new DefaultHandler();
	private boolean pageReady;
	private long uniqueId;

	public BridgeWebView(Context context) {
		this(context, null);
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageReady = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				evaluateJavascript(BRIDGE_JS, null);
				pageReady = true;
				for (String script : startupScripts) {
					evaluateJavascript(script, null);
				}
				startupScripts.clear();
			}
		});
	}

	/** The handler for page calls that name no registered handler. */
	public void setDefaultHandler(BridgeHandler handler) {
		defaultHandler = handler;
	}

	/** Makes handler answer the page's WebViewJavascriptBridge.callHandler(handlerName, …). */
	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			handlers.put(handlerName, handler);
		}
	}

	/** Calls the page's handler registered under handlerName; its reply goes to callBack. */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		String callbackId = "";
		if (callBack != null) {
			callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
			callbacks.put(callbackId, callBack);
		}
		toPage(handlerName, data, callbackId, null);
	}

	private void toPage(String handlerName, String data, String callbackId, String responseId) {
		String script = "WebViewJavascriptBridge._fromNative(" + quote(handlerName) + "," + quote(data) + ","
				+ quote(callbackId) + "," + quote(responseId) + ");";
		if (pageReady) {
			evaluateJavascript(script, null);
		} else {
			startupScripts.add(script);
		}
	}

	private static String quote(String s) {
		return s == null ? "null" : JSONObject.quote(s);
	}

	/** What the injected script calls; work is passed to the main thread. */
	private class NativeBridge {

		/** A page call of handlerName; callbackId, when not empty, names the page's reply callback. */
		@JavascriptInterface
		public void send(final String handlerName, final String data, final String callbackId) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : handlers.get(handlerName);
					if (handler == null) {
						handler = defaultHandler;
					}
					if (handler == null) {
						return;
					}
					handler.handler(data, new CallBackFunction() {
						@Override
						public void onCallBack(String reply) {
							if (!TextUtils.isEmpty(callbackId)) {
								toPage(null, reply, null, callbackId);
							}
						}
					});
				}
			});
		}

		/** The page's reply to a callHandler call. */
		@JavascriptInterface
		public void response(final String callbackId, final String data) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					CallBackFunction callBack = callbacks.remove(callbackId);
					if (callBack != null) {
						callBack.onCallBack(data);
					}
				}
			});
		}
	}
}
