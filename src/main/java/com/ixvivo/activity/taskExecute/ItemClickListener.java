/*
 * Click handler for a list item: it reads the TaskExecute stored in the view's tag and asks the
 * activity to update its view hits.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

class ItemClickListener implements View.OnClickListener {
	ItemClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		// Returns early whenever ImageUtil.isRecentLoad(2000) is true, so no hit update happens
		// then.
		if (ImageUtil.isRecentLoad(2000)) {
			return;
		}
		TaskExecute execute = (TaskExecute) v.getTag();
		activity.updateViewHits(execute);
	}
}
