/*
 * Drives the count-up text one step per message, re-sending the same step to itself until the
 * running value reaches the target.
 */
package com.ixvivo.view;

import android.os.Handler;
import android.os.Message;

class RunningTextHandler extends Handler {
  final RunningTextView view;
  
  RunningTextHandler(RunningTextView view) {
    this.view = view;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Shows the value from before adding the step. With target 10 and step 2.5, it shows 0, 2.5, 5
    // and 7.5, then 10 as an integer.
    view.setText(view.formater.format(view.nowNumber).toString());
    view.nowNumber += Double.parseDouble(msg.obj.toString());
    if (view.nowNumber < view.content) {
      Message message = view.handler.obtainMessage();
      message.obj = msg.obj;
      view.handler.sendMessage(message);
    } else {
      // When the target is reached, the final text is the target cut to int and not formatted.
      view.setText(String.valueOf((int) view.content));
    }
  }
}
