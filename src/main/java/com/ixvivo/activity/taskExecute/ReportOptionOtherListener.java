/*
 * Report reason in the report popup: it sets its fixed text on the activity's feedback, dismisses
 * and nulls both popups, restores background alpha to 1.0 and sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportOptionOtherListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        activity.feedback.setContent("\u5176\u4ED6");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1.0F);
        activity.sendFeedBack();
    }

    ReportOptionOtherListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
