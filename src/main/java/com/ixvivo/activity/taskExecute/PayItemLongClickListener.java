/*
 * A long press on a row stores its TaskExecute as pendingDelete and shows the delete dialog, whose
 * buttons then confirm or clear it.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

class PayItemLongClickListener implements android.view.View.OnLongClickListener {

	final TaskExecutePayActivity activity;

	PayItemLongClickListener(final TaskExecutePayActivity activity) {
		 this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		TaskExecute oe = (TaskExecute) view.getTag();
		if (oe != null) {
			activity.pendingDelete = oe;
			activity.showDeleteDialog(activity.context);
		}
		return false;
	}
}
