/*
 * Saves videoView's current position in imageIndex, then sends a message with what 7 to
 * activity.handler, the code VideoHandler answers by hiding the progress bar.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Message;

/**
 * 记录视频播放进度(Runnable)
 */
class ProgressUpdateRunnable implements Runnable {

	final TaskExecuteNewDetailActivity activity;

	ProgressUpdateRunnable(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageIndex = activity.videoView.getCurrentPosition();
		Message msg = new Message();
		msg.what = 7;
		activity.handler.sendMessage(msg);
	}
}
