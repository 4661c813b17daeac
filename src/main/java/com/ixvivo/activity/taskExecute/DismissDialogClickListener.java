/*
 * On each click, restores the activity's background alpha to 1.0 and then dismisses enlargePopup,
 * in that order.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * dialog取消按钮的监听器(弹出框)
 */
class DismissDialogClickListener implements View.OnClickListener {

	final TaskExecuteDisplayActivity activity;

	DismissDialogClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.setBackgroundAlpha(1.0f);
		activity.enlargePopup.dismiss();
	}

}
