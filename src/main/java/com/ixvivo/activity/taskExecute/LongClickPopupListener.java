/*
 * Long-click handler that opens the activity's save-image popup, passing it the enlargeImageLayout
 * view, and consumes the event.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

// 长按弹出popup
class LongClickPopupListener implements View.OnLongClickListener {
	LongClickPopupListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public boolean onLongClick(View v) {
		activity.showSaveImagePopup(activity, activity.findViewById(R.id.enlargeImageLayout));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
