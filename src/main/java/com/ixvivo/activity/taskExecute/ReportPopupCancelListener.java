/*
 * Cancels a report. It closes both report popups, clears their fields and restores full window
 * opacity without sending anything.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * 取消举报
 * @ClassName:  ReportPopupCancelListener
 */
class ReportPopupCancelListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;

  ReportPopupCancelListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Both popups must be non-null here, because dismiss is called on each field without a check.
    activity.reportPopup.dismiss();
    activity.cancelPopup.dismiss();
    activity.reportPopup = null;
    activity.cancelPopup = null;
    activity.setBackgroundAlpha((float) 1.0);
  }
}
