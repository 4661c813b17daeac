/*
 * Restores full window opacity whenever the order popup closes, however it is closed.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

/**
 * 排序popup消失监听
 * @ClassName:  SortPopupDismissListener
 */
class SortPopupDismissListener implements PopupWindow.OnDismissListener {
  final TaskExecuteDisplayActivity activity;

  SortPopupDismissListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.setBackgroundAlpha((float) 1.0);
  }
}
