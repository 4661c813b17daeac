/*
 * Hides the detail screen's player progress bar when a message with code 7 arrives and the
 * activity's index1 is not negative; every other message code is ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailHandler extends Handler {

  final TaskExecuteDetailActivity activity;

  DetailHandler(TaskExecuteDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 7:
        // A negative index1 leaves the progress bar as it is.
        if (activity.index1 >= 0) {
          activity.playerProgressBar.setVisibility(View.GONE);
        }
        break;

      default:
        break;
    }
  }
}
