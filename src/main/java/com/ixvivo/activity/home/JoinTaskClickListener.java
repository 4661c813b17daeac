/*
 * Click handler for joining or submitting a task. The view's tag is the row's TaskConvert, whose
 * position is 1-based. A logged-in user opens ExecuteTaskActivity for that task, and anyone else
 * goes to the login screen.
 */
package com.ixvivo.activity.home;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.taskExecute.ExecuteTaskActivity;
import com.ixvivo.bean.TaskConvert;

/**
 * 参加或提交任务（标签是该行的 TaskConvert）：已登录时打开该任务的执行页面，否则去登录
 */
class JoinTaskClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	JoinTaskClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TaskConvert taskConvert = (TaskConvert) v.getTag();
		if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
			// LightTaskAdapter stores adapter position + 1 in the TaskConvert, so subtracting 1
			// here gives back the taskList index.
			fragment.jump2Page(ExecuteTaskActivity.class, fragment.taskList.get(taskConvert.getPosition() - 1));
		} else {
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
