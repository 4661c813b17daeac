package com.ixvivo.activity.login;

import com.ixvivo.activity.task.DownloadTask;

/**
 * Starts loading the home tasks off the main thread; the base screen stores them and leaves for
 * the home page.
 */
class TaskLoadThread extends Thread {
	final LoginActivity activity;
	final DownloadTask task;
	final int[] taskCounts;

	TaskLoadThread(LoginActivity activity, DownloadTask task, int[] taskCounts) {
		this.activity = activity;
		this.task = task;
		this.taskCounts = taskCounts;
	}

	@Override
	public void run() {
		activity.processLoadHomeDefaultInfo();
	}
}
