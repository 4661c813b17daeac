package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Cancel button under the report popup: closes the report and cancel popups, clears both
 * references and restores full background alpha.
 */
class CancelPopupClickListener implements View.OnClickListener {

	final TaskExecuteNewDisplayActivity activity;

	CancelPopupClickListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportPopup.dismiss();
		activity.cancelPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1f);
	}
}
