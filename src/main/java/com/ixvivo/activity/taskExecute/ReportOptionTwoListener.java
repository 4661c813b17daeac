/*
 * Picks this popup's fixed reason for the feedback, closes and clears both report popups, brings
 * the background back to full opacity and then sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportOptionTwoListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        activity.feedback.setContent("\u6076\u610F\u5237\u5C4F");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1.0F);
        activity.sendFeedBack();
    }

    ReportOptionTwoListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
