/*
 * Click handler that restores full background opacity and dismisses the activity's enlargePopup,
 * which must be non-null when clicked.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

	DismissPopupClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		activity.setBackgroundAlpha(1.0f);
		activity.enlargePopup.dismiss();
	}
}
