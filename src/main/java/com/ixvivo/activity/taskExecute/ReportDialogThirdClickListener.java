/*
 * Third report choice: writes its reason into feedback, dismisses reportPopup and cancelPopup and
 * drops both references, sets background alpha back to 1.0, then calls submitFeedBack.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportDialogThirdClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	ReportDialogThirdClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.feedback.setContent("违法、淫秽、暴力、政治敏感");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedBack();
	}
}
