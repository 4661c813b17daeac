/*
 * Handles the "Other" choice in the report popup. It records the reason, closes both popups and
 * then submits the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class NewDetailReportOtherClickListener
        implements View.OnClickListener {
    final TaskExecuteNewDetailActivity activity;

    NewDetailReportOtherClickListener(TaskExecuteNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The content "其他" ("other") is set before submitFeedBack so the submitted feedback
        // carries it.
        this.activity.feedback.setContent("其他");
        this.activity.reportPopup.dismiss();
        // Both popups are nulled after dismissal, so the activity builds fresh ones next time.
        this.activity.reportPopup = null;
        this.activity.cancelPopup.dismiss();
        this.activity.cancelPopup = null;
        this.activity.setBackgroundAlpha(1.0F);
        this.activity.submitFeedBack();
    }
}
