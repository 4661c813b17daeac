/*
 * Opens TaskDetailActivity for the task bound to this listener, passing its id under the extra key
 * "taskid".
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	TaskClickListener(MovieStoreDetailActivity activity, AsopTaskExt task) {
		this.activity = activity;
		this.task = task;
	}

	private final AsopTaskExt task;

	@Override
	public void onClick(View v) {
		// The task is fixed when the listener is created, so each row needs its own listener.
		Intent intent = new Intent(activity, TaskDetailActivity.class);
		intent.putExtra("taskid", task.getId());
		activity.startActivity(intent);
	}

}
