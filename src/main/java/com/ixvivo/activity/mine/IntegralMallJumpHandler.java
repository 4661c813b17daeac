/*
 * Bridge handler that opens a URL sent by the mall page in the app's web view screen, but only
 * when the URL's host is the mall domain or one of its subdomains.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvivo.activity.mall.WebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.Locale;

class IntegralMallJumpHandler implements BridgeHandler {

    final IntegralMallActivity activity;

    IntegralMallJumpHandler(IntegralMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data) && isMallUrl(data)) {
            Intent intent = new Intent(activity.context, WebViewActivity.class);
            intent.putExtra("webveiwurl",
                    data);
            activity.startActivity(intent);
        }
    }

    private static boolean isMallUrl(String url) {
        // Trimmed before parsing; a string with no scheme, such as "mall-site.example/a", has no
        // host and is rejected.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Lower-casing first makes the match case-insensitive: "Shop.Mall-Site.example" passes,
        // while "xmall-site.example" and "mall-site.example.net" fail.
        return host.equals("mall-site.example") || host.endsWith(".mall-site.example");
    }
}
