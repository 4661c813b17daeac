/*
 * Item-click handler for LightListFragment's list: a click on a task row opens TaskDetailActivity
 * and passes the task's id as the "taskid" extra.
 */
package com.ixvivo.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

/**
 * 点击晒单列表的一行：打开该任务的详情
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {

	final LightListFragment fragment;

	TaskItemClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition works on the list's own positions, header rows included.
		Object item = parent.getItemAtPosition(position);
		// The type test skips header rows and anything else that is not a Task, including null.
		if (item instanceof Task) {
			Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
			intent.putExtra("taskid", ((Task) item).getId());
			fragment.startActivity(intent);
		}
	}
}
