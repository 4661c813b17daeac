/*
 * Copies the video view's current playback position into the activity's retryCount, then posts a
 * message to the activity's handler.
 */
package com.ixvivo;

import android.os.Message;

/**
 * 记录视频播放进度，然后向页面发送 TIMEOUT_CODE（7）消息
 */
class ProgressUpdateRunnable implements Runnable {

	final VideoPlayTestActivity activity;

	ProgressUpdateRunnable(VideoPlayTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stored before sending, so the handler already sees this position when it handles the
		// message.
		activity.retryCount = activity.videoView.getCurrentPosition();
		Message msg = new Message();
		msg.what = VideoPlayTestActivity.TIMEOUT_CODE;
		activity.handler.sendMessage(msg);
	}
}
