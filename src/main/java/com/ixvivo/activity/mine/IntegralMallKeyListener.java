/*
 * Key listener for the mall web view that makes Back step through the page history before leaving
 * the screen.
 */
package com.ixvivo.activity.mine;

import android.view.KeyEvent;
import android.view.View;

class IntegralMallKeyListener implements View.OnKeyListener {

    final IntegralMallActivity activity;

    IntegralMallKeyListener(IntegralMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 自定义返回键的行为。
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Only the key-down event is consumed; with no history, returning false lets the
            // activity handle Back as usual.
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();// 返回上个页面。
                return true;
            }
        }
        return false;
    }
}
