/*
 * Click listener bound to one published task at construction, so a tap opens that task even if the
 * list changes later.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

/**
 * A tap on a published task's status opens that task's detail page.
 */
class TaskStatusClickListener implements View.OnClickListener {
	final MyPublishFragment fragment;
	private final AsopTaskExt task;

	TaskStatusClickListener(MyPublishFragment fragment, AsopTaskExt task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
		// Only the task id is passed, under the "taskid" extra.
		intent.putExtra("taskid", task.getId());
		fragment.startActivity(intent);
	}
}
