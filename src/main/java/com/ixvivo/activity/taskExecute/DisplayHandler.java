/*
 * Turns messages posted to the display screen's handler into activity calls. Code 1 dismisses the
 * loading dialog, 2 redraws the list, and 200 dismisses the dialog and ends loading. Code 3
 * unpacks a search condition and a ConditionTaskExecute from the message bundle and starts a
 * search.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

class DisplayHandler extends Handler {

  final TaskExecuteDisplayActivity activity;

  DisplayHandler(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.dismissDialog();
        break;
      case 2:
        activity.refreshView();
        break;
      case 200:
        activity.dismissDialog();
        activity.finishLoading();
        break;
      case 3:
        sendVoteMessage(msg);
        break;
      default:
        break;
    }
  }

  /**
   * Reads the bundle keys "type" and "intentTranslateObject"; if a key is missing, null is passed
   * on to searchTaskExecutes.
   */
  private void sendVoteMessage(Message msg) {
    String condition = msg.getData().getString("type");
    ConditionTaskExecute taskExecute = (ConditionTaskExecute) msg.getData().getSerializable("intentTranslateObject");
    activity.searchTaskExecutes(taskExecute, condition);
  }
}
