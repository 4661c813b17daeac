/*
 * Shows any page in the app through a BridgeWebView. initFlView creates the view, and onCreate
 * loads the address taken from the "webveiwurl" extra.
 */
package com.ixvivo.activity.mall;

import android.os.Bundle;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixvivo.activity.base.MallBaseActivity;

/**
 * 商城网页：在应用内打开 extra "webveiwurl" 给出的链接
 */
public class WebViewActivity extends MallBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra key is spelled "webveiwurl", and callers such as IntegralMallJumpHandler must
		// use the same spelling.
		webView.loadUrl(getIntent().getStringExtra("webveiwurl"));
	}

	@Override
	protected View initFlView() {
		mContext = this;
		webView = new BridgeWebView(this);
		return webView;
	}
}
