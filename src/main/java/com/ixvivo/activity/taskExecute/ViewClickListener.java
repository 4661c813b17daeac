package com.ixvivo.activity.taskExecute;

import android.os.Message;

/**
 * Started with the preview's video: records the playback position and posts message 7.
 */
class ViewClickListener implements Runnable {

	final ExecuteTaskPreviewActivity activity;

	ViewClickListener(ExecuteTaskPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.currentPosition = activity.videoView.getCurrentPosition();
		Message msg = new Message();
		msg.what = 7;
		activity.handler.sendMessage(msg);
	}
}
