/*
 * For action "2", opens TaskDetailActivity with taskId as the "taskid" extra while the popup stays
 * open; any other action closes the popup. Background opacity is reset first in both cases.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

class PayPopupTaskDetailListener implements android.view.View.OnClickListener {

	final TaskExecutePayActivity activity;
	private final String action;

	private final android.widget.PopupWindow popup;

	PayPopupTaskDetailListener(final TaskExecutePayActivity activity, String action, PopupWindow popup) {
		super();
		this.activity = activity;
		this.action = action;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		if ("2".equals(action)) {
			// The new Task only carries taskId into the intent.
			Task task = new Task();
			task.setId(activity.taskId);
			
			Intent intent = new Intent(activity, TaskDetailActivity.class);
			intent.putExtra("taskid", task.getId());
			
			activity.startActivity(intent);
		} else {
			popup.dismiss();
		}
	}
}
