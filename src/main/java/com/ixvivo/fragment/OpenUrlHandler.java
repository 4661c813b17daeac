/*
 * Receives a URL string from page JavaScript and, if isAppUrl accepts it, opens it in
 * WebViewActivity under the "webveiwurl" extra. Empty or rejected data is ignored, and no reply is
 * sent through callBackFunction.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvivo.activity.mall.WebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class OpenUrlHandler implements BridgeHandler {
    final IntegralMallFragment fragment;

    OpenUrlHandler(IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // 在应用内的webviewactivity中打开新的链接
        if (!TextUtils.isEmpty(data) && isAppUrl(data)) {
            Intent intent = new Intent(fragment.activity, WebViewActivity.class);
            intent.putExtra("webveiwurl", data);
            fragment.startActivity(intent);
        }
    }

    /**
     * Accepts only http or https URLs, with the scheme compared case-insensitively, whose host is
     * the fixed app domain itself or a subdomain of it. A host that only ends with the domain
     * text, without a separating dot, is rejected.
     */
    private static boolean isAppUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Lowercasing with Locale.US keeps the comparison independent of the device locale's case
        // rules.
        String lowerHost = host.toLowerCase(java.util.Locale.US);
        return lowerHost.equals("taskapp.example") || lowerHost.endsWith(".taskapp.example");
    }
}
