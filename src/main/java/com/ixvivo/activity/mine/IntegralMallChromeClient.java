/*
 * Chrome client for the integral mall web view that accepts the page's file-chooser calls without
 * opening a picker.
 */
package com.ixvivo.activity.mine;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

class IntegralMallChromeClient extends WebChromeClient {

    final IntegralMallActivity activity;

    IntegralMallChromeClient(IntegralMallActivity activity) {
        this.activity = activity;
    }

    // 暂不处理文件选择
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    /**
     * The two- and three-argument forms drop the accept type and capture hints by forwarding only
     * the callback to the one-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }
}
