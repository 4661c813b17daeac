package com.ixvivo.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final IntegralMallFragment fragment;

    BackKeyListener(IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // On Back key down, go back in the web page history if there is any.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            return true;
        }

        // Otherwise defer to system default behavior.
        return false;
    }
}
