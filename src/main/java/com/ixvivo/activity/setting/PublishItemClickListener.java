/*
 * Opens TaskDetailActivity for a clicked publish row, passing only the task id as the "taskid"
 * extra.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;

class PublishItemClickListener implements android.view.View.OnClickListener {
	final MePublishFragment fragment;
	private final GrabTask task;

	PublishItemClickListener(MePublishFragment fragment, GrabTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		Task listTask;
		Task detailTask = new Task();
		try {
			// The clicked task is copied first, then the fragment's list is scanned and the first
			// entry with the same id overwrites the copy.
			BeanUtils.copyProperties(this.task, detailTask);
			int i = 0;
			while(true){
				if(i < fragment.tasks.size()) {
					listTask = new Task();
					BeanUtils.copyProperties(fragment.tasks.get(i), listTask);
					try {
						// A throw from this comparison, such as a list entry whose id is null, is
						// swallowed and the scan moves to the next index.
						if(listTask.getId().equals(detailTask.getId())) {
							BeanUtils.copyProperties(fragment.tasks.get(i), detailTask);
							break;
						}
					} catch(Exception ex) {
					}
					++i;
					continue;
				} else{
					break;
				}
			}
			// The id comes from the clicked task after the scan; a throw from the first copy or a
			// list copy skips this line.
			detailTask.setId(this.task.getId());
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		detailTask.setFrom("home");
		Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
		intent.putExtra("taskid", detailTask.getId());
		fragment.startActivity(intent);
	}
}
