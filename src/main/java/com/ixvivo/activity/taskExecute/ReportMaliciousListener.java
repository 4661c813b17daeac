/*
 * Same popup report flow with the spam reason; both reportPopup and cancelPopup must be non-null
 * here, since each is dismissed before being cleared, and submitFeedBack runs last.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

    class ReportMaliciousListener implements android.view.View.OnClickListener {
        ReportMaliciousListener(TaskExecuteNewDetailActivity outer) {
            activity = outer;
        }

        final TaskExecuteNewDetailActivity activity;

        @Override
        public void onClick(View view) {
            activity.feedback.setContent("恶意刷屏");
            activity.reportPopup.dismiss();
            activity.reportPopup = null;
            activity.cancelPopup.dismiss();
            activity.cancelPopup = null;
            activity.setBackgroundAlpha(1.0F);
            activity.submitFeedBack();
        }
    }
