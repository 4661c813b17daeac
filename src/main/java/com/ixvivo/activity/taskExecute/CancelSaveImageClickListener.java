package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Cancel button of the save-image popup: restores full background alpha and closes the popup.
 */
class CancelSaveImageClickListener implements View.OnClickListener {

	final TaskExecuteNewDisplayActivity activity;

	CancelSaveImageClickListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		activity.savePopup.dismiss();
	}
}
