/*
 * Click handler for a row's like, comment and share controls, each tagged with the row's
 * TaskConvert. Share opens the share dialog for the task at the 1-based position. The others start
 * a ConvertCheckTask, which gets the fragment's handler to report back to.
 */
package com.ixvivo.activity.home;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.task.ConvertCheckTask;
import com.ixvivo.bean.TaskConvert;

/**
 * 行内赞、评论、分享的点击（标签是该行的 TaskConvert）：分享打开分享框，赞和评论经检查后更新按钮
 */
class TaskActionClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	TaskActionClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TaskConvert taskConvert = (TaskConvert) v.getTag();
		if (v.getId() == R.id.task_share_textview) {
			// The position is 1-based, so 1 is subtracted to index taskList.
			fragment.showShareDialog(fragment.taskList.get(taskConvert.getPosition() - 1));
		} else {
			// The clicked view itself is passed along, so that the result can say which control to
			// update.
			new ConvertCheckTask(fragment.handler, fragment.getActivity(), fragment.userInfo, v, taskConvert)
					.execute();
		}
	}
}
