/*
 * Opens TaskDetailActivity for the Task stored in the clicked view's tag, passing its id as the
 * "taskid" extra.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

class PayItemDetailClickListener implements android.view.View.OnClickListener {

	final TaskExecutePayActivity activity;

	PayItemDetailClickListener(final TaskExecutePayActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A view without a Task tag throws before any screen opens.
		Task task = (Task) v.getTag();
		
		Intent intent = new Intent(activity,TaskDetailActivity.class);
		intent.putExtra("taskid", task.getId());
		activity.startActivity(intent);
	}
}
