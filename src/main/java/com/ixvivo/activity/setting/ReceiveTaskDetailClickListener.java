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
		Task task2 = new Task();
		try {
			BeanUtils.copyProperties(task, task2);
			// Looks up the clicked task in the fragment's list by id. On a match, the list copy
			// replaces task2 and pageIndex records its position.
			for (int i = 0; i < fragment.tasks.size(); i++) {
				Task task_i = new Task();
				BeanUtils.copyProperties(fragment.tasks.get(i), task_i);
				// An item with a null id throws here and is skipped.
				try {
					if (task_i.getId().equals(task2.getId())) {
						BeanUtils.copyProperties(fragment.tasks.get(i), task2);
						fragment.currentPosition = i;
						break;
					}
				} catch (Exception e) {
				}
			}
			// Keeps the clicked task's id, whatever the copies did.
			task2.setId(task.getId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		task2.setFrom("home");
		Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
		// Only the id is passed to the detail page.
		intent.putExtra("taskid", task2.getId());
		fragment.startActivity(intent);
	}

}
