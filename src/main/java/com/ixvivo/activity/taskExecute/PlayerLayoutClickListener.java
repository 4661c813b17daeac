package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Click handler of a row's player layout; it takes the click so it does not reach the row, and
 * does nothing else.
 */
class PlayerLayoutClickListener implements View.OnClickListener {

	final TaskExecuteNewDisplayActivity activity;

	PlayerLayoutClickListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
