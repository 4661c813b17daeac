/*
 * Cancels the report flow on the detail screen: both popups are dismissed, the activity's
 * references to them are cleared and full background opacity is restored.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailCancelListener implements android.view.View.OnClickListener {

	final TaskExecuteDetailActivity activity;
	
	DetailCancelListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportPopup.dismiss();
		activity.calsspopupwimdow.dismiss();

		activity.reportPopup = null;
		activity.calsspopupwimdow = null;

		activity.setBackgroundAlpha(1f);
	}
}
