/*
 * Sends a report with one fixed reason: the text is stored in the activity's feedback, both the
 * report and cancel popups are closed and cleared, full background opacity returns, and the
 * feedback is sent.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportOptionOneListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        activity.feedback.setContent("\u6284\u88AD\u5185\u5BB9");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1.0F);
        activity.sendFeedBack();
    }

    ReportOptionOneListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
