/*
 * Samples the activity's video playback position into index1 and then posts message 7 to the
 * activity's handler, so the handler sees the updated value; one run takes one sample.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Message;

//播放video时启动任务获取播放的进度
class PlayProgressTask implements Runnable {

	PlayProgressTask(TaskExecuteDetailActivity taskExecuteDetailActivity) {
		activity = taskExecuteDetailActivity;
	}

	public void run() {
		activity.index1 = activity.videoView.getCurrentPosition();

		Message msg = new Message();
		msg.what = 7;
		activity.handler.sendMessage(msg);
	}

    final TaskExecuteDetailActivity activity;
}
