/*
 * Runs the action named by a publish row's label: one label opens PublishLightActivity with a
 * GrabTask copy, another opens TaskExecuteDisplayActivity with a Task copy, and other labels do
 * nothing.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.publish.PublishLightActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.StringUtils2;

class PublishActionClickListener implements android.view.View.OnClickListener {
	final MePublishFragment fragment;
	private final String action;
	private final GrabTask task;

	PublishActionClickListener(MePublishFragment fragment, String action, GrabTask task) {
		this.fragment = fragment;
		this.action = action;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		// An empty action ends the click at once; labels match only by exact string equality.
		if(!StringUtils2.isEmpty(this.action)) {
			Task payTask;
			if("去执行".equals(this.action)) {
				Intent intent = new Intent();
				GrabTask grabTask = new GrabTask();
				try {
					// If copyProperties throws, setId is skipped too and the intent still carries
					// the partly filled GrabTask.
					BeanUtils.copyProperties(this.task, grabTask);
					grabTask.setId(this.task.getId());
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				intent.putExtra("intentTranslateObject", grabTask);
				intent.setClass(fragment.getActivity(), PublishLightActivity.class);
				// The title travels in a separate "taskTitle" extra, read from the original task
				// rather than the copy.
				intent.putExtra("taskTitle", task.getTitle());
				fragment.startActivity(intent);
			}  else{
				if (!"已完成".equals(this.action)) {
					if("去支付".equals(this.action)) {
						payTask = new Task();
						try {
							// Same copy pattern into a Task, which jump2Page hands to
							// TaskExecuteDisplayActivity.
							BeanUtils.copyProperties(this.task, payTask);
							payTask.setId(this.task.getId());
						} catch(Exception ex) {
							ex.printStackTrace();
						}
						fragment.jump2Page(TaskExecuteDisplayActivity.class, payTask);
					} else {
						if ("已支付".equals(this.action)) {
						}
					}
				}
			}
		}
	}
}
