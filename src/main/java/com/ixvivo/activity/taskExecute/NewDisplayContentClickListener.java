package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;

/**
 * Content click on the works screen: marks the task's domain as "taskExecute" and sends a
 * logged-out user to the login page.
 */
class NewDisplayContentClickListener implements View.OnClickListener {

	final TaskExecuteNewDisplayActivity activity;

	NewDisplayContentClickListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.task.setDomainType("taskExecute");
		if (!activity.isLogin()) {
			activity.jump2Page(LoginActivity.class);
		}
	}
}
