/*
 * Reports with this option's fixed reason text: the feedback content is set first, then the report
 * and cancel popups are dismissed and set to null, opacity is reset, and sendFeedBack runs last.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportOptionThreeListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        activity.feedback.setContent("\u8FDD\u6CD5\u3001\u6DEB\u79FD\u3001\u66B4\u529B\u3001\u653F\u6CBB\u654F\u611F");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1.0F);
        activity.sendFeedBack();
    }

    ReportOptionThreeListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
