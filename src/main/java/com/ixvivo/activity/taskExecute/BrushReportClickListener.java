/*
 * Reports an answer as malicious screen-flooding. It sets that category as the feedback content,
 * closes and clears both report popups, restores full window opacity and sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * 执行举报刷屏
 * @ClassName:  BrushReportClickListener
 */
class BrushReportClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;

  BrushReportClickListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The content must be set before sendFeedback runs, since that call sends whatever the shared
    // feedback object holds.
    activity.asopFeedback.setContent("恶意刷屏");
    activity.reportPopup.dismiss();
    // Both popup fields are nulled after dismissal, so later code that checks them for null treats
    // the report flow as closed.
    activity.reportPopup = null;
    activity.cancelPopup.dismiss();
    activity.cancelPopup = null;
    activity.setBackgroundAlpha((float) 1.0);
    // 发送反馈意见
    activity.sendFeedback();
  }
}
