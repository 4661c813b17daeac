/*
 * Reports an answer under the catch-all "other" category. It sets the content, closes and clears
 * both report popups, restores opacity and sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * 执行举报其他
 * @ClassName:  OtherReportClickListener
 */
class OtherReportClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;

  OtherReportClickListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.asopFeedback.setContent("其他");
    activity.reportPopup.dismiss();
    activity.reportPopup = null;
    activity.cancelPopup.dismiss();
    activity.cancelPopup = null;
    activity.setBackgroundAlpha((float) 1.0);
    // 发送反馈意见
    activity.sendFeedback();
  }
}
