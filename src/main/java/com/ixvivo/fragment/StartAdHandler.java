/*
 * On message 101, this shows the splash screen's skip view with a fixed label, the fragment's
 * current countdown and an "s" suffix. It then starts a StartCountdownRunnable on a new thread.
 * Other codes are ignored.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StartAdHandler extends Handler {
    final StartFragment fragment;

    StartAdHandler(final StartFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == 101) {
            this.fragment.skipView.setText("\u8df3\u8fc7\u5e7f\u544a" + this.fragment.countdown + "s");
            this.fragment.skipView.setVisibility(View.VISIBLE);
            new Thread(new StartCountdownRunnable(this)).start();
        }
    }
}
