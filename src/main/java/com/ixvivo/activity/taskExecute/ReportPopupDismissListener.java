/*
 * Runs whenever the report popup closes. It restores full window opacity and also closes the
 * companion cancel popup if that popup still exists and is showing.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

/**
 * 举报popup消失监听
 * @ClassName:  ReportPopupDismissListener
 */
class ReportPopupDismissListener implements PopupWindow.OnDismissListener {
  final TaskExecuteDisplayActivity activity;

  ReportPopupDismissListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.setBackgroundAlpha((float) 1.0);
    // The null check matters because the report listeners null out cancelPopup themselves, and
    // that can happen before this callback fires.
    if (activity.cancelPopup != null && activity.cancelPopup.isShowing()) {
      activity.cancelPopup.dismiss();
    }
  }
}
