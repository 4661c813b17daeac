/*
 * Keeps link clicks inside the WebView by loading each URL into the same view; returning true
 * marks the load as handled here.
 */
package com.ixvivo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlLinkWebViewClient extends WebViewClient {
	final HtmlLinkTestActivity activity;

	HtmlLinkWebViewClient(HtmlLinkTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
