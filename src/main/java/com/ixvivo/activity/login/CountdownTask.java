package com.ixvivo.activity.login;

import java.util.TimerTask;

/**
 * One-second tick of the code countdown; the timer thread only posts it to RegisterHandler.
 */
class CountdownTask extends TimerTask {
	final RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
