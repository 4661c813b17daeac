package com.ixvivo.activity.publish;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the shown page inside the screen's WebView instead of opening a browser.
 */
class DetailWebViewClient extends WebViewClient {
    final HtmlLinkTestActivity activity;

    DetailWebViewClient(HtmlLinkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
