/*
 * Starts the count-up animation by sending a first message to the view's handler that carries the
 * per-step increment.
 */
package com.ixvivo.view;

import android.os.Message;

class RunningStepRunnable implements Runnable {
  final RunningTextView view;
  final Double number;
  
  RunningStepRunnable(RunningTextView view, Double number) {
    this.view = view;
    this.number = number;
  }
  
  @Override
  public void run() {
    double d;
    Message message = view.handler.obtainMessage();
    // Splits the target into equal frames; for example, 100 over 50 frames sends 2.0 as the step.
    double d1 = number / view.frames;
    if (d1 < 0.01) {
      d = 0.01;
    } else {
      d = d1;
    }
    message.obj = d1;
    view.handler.sendMessage(message);
	}
}
