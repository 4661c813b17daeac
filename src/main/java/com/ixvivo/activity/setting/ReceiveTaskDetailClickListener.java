/*
 * Opens TaskDetailActivity for a received task. It copies the task into a Task, then scans the
 * fragment's task list for an entry with the same id. A matching entry is copied over it and its
 * index is stored in currentPosition. Only the id is passed on, in the "taskid" extra.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;

class ReceiveTaskDetailClickListener implements View.OnClickListener {
	
	final MeReceiveFragment fragment;

	private final GrabTask task;

	ReceiveTaskDetailClickListener(MeReceiveFragment fragment, GrabTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Task detailTask = new Task();
		try {
			BeanUtils.copyProperties(task, detailTask);
			// Looks up the clicked task in the fragment's list by id. On a match, the list copy
			// replaces detailTask and currentPosition records its position.
			for (int i = 0; i < fragment.tasks.size(); i++) {
				Task listTask = new Task();
				BeanUtils.copyProperties(fragment.tasks.get(i), listTask);
				try {
					// A list entry with a null id throws here, and the empty catch skips that
					// entry so the scan continues.
					if (listTask.getId().equals(detailTask.getId())) {
						BeanUtils.copyProperties(fragment.tasks.get(i), detailTask);
						fragment.currentPosition = i;
						break;
					}
				} catch (Exception e) {
				}
			}
			// The id is set back from the clicked task after the copies, so the extra carries that
			// id rather than whatever a copy left.
			detailTask.setId(task.getId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		detailTask.setFrom("home");
		Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
		intent.putExtra("taskid", detailTask.getId());
		fragment.startActivity(intent);
	}

}
