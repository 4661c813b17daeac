/*
 * Posts one animation step to the running-text view's handler, carrying the total amount divided
 * by the view's frame count.
 */
package com.ixvivo.view;

import android.os.Message;

class RunningTextStepTask implements Runnable {

	final RunningTextView runningTextView;

	private final Double amount;

	RunningTextStepTask(RunningTextView runningTextView, Double amount) {
		this.runningTextView = runningTextView;
		this.amount = amount;
	}

	@Override
	public void run() {
		Message msg = runningTextView.handler.obtainMessage();
		// Example: amount 100.0 over 50 frames gives a step of 2.0 in the message.
		double d = amount / runningTextView.frames;
		msg.obj = d < 0.01?0.01:d;
		msg.obj = d;
		// The message goes through the view's handler, so the step is applied on that handler's
		// thread, not in this runnable.
		runningTextView.handler.sendMessage(msg);
	}
}
