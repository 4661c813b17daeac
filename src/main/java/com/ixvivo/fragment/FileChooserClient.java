/*
 * Routes the two openFileChooser overloads that carry accept-type and capture hints to the
 * single-argument form, dropping the hints. These overloads match the file-chooser callbacks that
 * older Android WebViews call by name.
 */
package com.ixvivo.fragment;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

class FileChooserClient extends WebChromeClient {
    final IntegralMallFragment fragment;

    FileChooserClient(IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

    }
}
