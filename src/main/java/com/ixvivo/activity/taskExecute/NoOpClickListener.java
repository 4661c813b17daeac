/*
 * Click listener that does nothing; setting it lets a view take clicks without any action.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

// 空操作
class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
	}
}
