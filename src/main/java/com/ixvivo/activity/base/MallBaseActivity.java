/*
 * Activity base that holds a jsbridge WebView and a context for subclasses.
 */
package com.ixvivo.activity.base;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MallBaseActivity extends HttpActivity {
    public BridgeWebView webView;
    protected Context mContext;
}
