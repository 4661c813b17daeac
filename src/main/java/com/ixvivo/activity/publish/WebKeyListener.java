package com.ixvivo.activity.publish;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the web page: goes back in the page's history while there is one.
 */
class WebKeyListener implements View.OnKeyListener {
    final HtmlLinkTestActivity activity;

    WebKeyListener(HtmlLinkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
