/*
 * Handles a choice in a pay popup. Opacity is restored and the popup closed first; then action "1"
 * asks the activity to pay and "2" opens the task's detail page.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

class PayPopupActionListener implements android.view.View.OnClickListener {

	final TaskExecutePayActivity activity;

	private final android.widget.PopupWindow popup;
	private final String action;

	PayPopupActionListener(final TaskExecutePayActivity activity, PopupWindow popup, String action) {
		super();
		this.activity = activity;
		this.popup = popup;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		
		popup.dismiss();
		
		if ("1".equals(action)) {
			activity.requestPay();
		} else if ("2".equals(action)) {
			// The Task is built only to carry taskId into the "taskid" extra; any other action
			// just closes the popup.
			Task task = new Task();
			task.setId(activity.taskId);
			
			Intent intent = new Intent(activity, TaskDetailActivity.class);
			intent.putExtra("taskid", task.getId());
			
			activity.startActivity(intent);
		}
	}
}
