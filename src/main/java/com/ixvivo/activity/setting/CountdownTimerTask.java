/*
 * Timer task for AccountBindFragment's countdown: each run posts a message with what = 1 to
 * countdownHandler, so the countdown work runs on the handler's thread instead of the timer
 * thread.
 */
package com.ixvivo.activity.setting;

import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final AccountBindFragment fragment;

    CountdownTimerTask(AccountBindFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        fragment.countdownHandler.sendMessage(message);
    }
}
