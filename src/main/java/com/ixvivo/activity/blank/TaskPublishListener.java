/*
 * "Preview and publish" handler for the task dialog. It forwards the task and user ids it was
 * built with to PublishTaskActivity, then closes the dialog and finishes the blank activity.
 */
package com.ixvivo.activity.blank;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvivo.activity.publish.PublishTaskActivity;

class TaskPublishListener implements DialogInterface.OnClickListener {

	final TaskBlankActivity activity;
	private final String taskId;
	private final String userId;

	TaskPublishListener(TaskBlankActivity activity, String taskId, String userId) {
		this.activity = activity;
		this.taskId = taskId;
		this.userId = userId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, PublishTaskActivity.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("userId", userId);
		// Started through the activity, so finishing it afterwards leaves the publish screen on
		// top.
		activity.startActivity(intent);
		dialog.dismiss();
		activity.finish();
	}
}
