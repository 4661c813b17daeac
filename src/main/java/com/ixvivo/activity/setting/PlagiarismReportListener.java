/*
 * Sends a report in the plagiarized-content category. The label goes into the activity's feedback,
 * both popups are dismissed and cleared, opacity returns to 1, and sendFeedback runs last.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class PlagiarismReportListener implements View.OnClickListener {

    final MeWorksActivity activity;

    PlagiarismReportListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.feedback.setContent("抄袭内容");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.choosePopup.dismiss();
        activity.choosePopup = null;
        activity.setBackgroundAlpha(1f);
        activity.sendFeedback();
    }
}
