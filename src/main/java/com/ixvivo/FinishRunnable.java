/*
 * Finishes the held task report activity when run, as a Runnable that can be posted.
 */
package com.ixvivo;

/**
 * 举报成功后关闭页面
 */
class FinishRunnable implements Runnable {

	final TaskExecuteReportActivity activity;

	FinishRunnable(TaskExecuteReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
