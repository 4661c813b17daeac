/*
 * Timer job that posts a message with what = 1 to the fragment's countdownHandler each time it
 * runs, so the handler processes it on its own looper instead of on the timer thread.
 */
package com.ixvivo.activity.setting;

import android.os.Message;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
	final AccountBindFragment fragment;

	DelayedMessageTask(AccountBindFragment accountBindFragment) {
		super();
		this.fragment = accountBindFragment;
	}

	@Override
	public void run() {
		Message msg = new Message(); 
        msg.what = 1;
        fragment.countdownHandler.sendMessage(msg);
	}

}
