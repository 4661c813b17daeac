/*
 * On TIMEOUT_CODE hides the progress bar, but only while activity.retryCount is zero or more;
 * other messages are ignored.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 视频页面消息：收到 TIMEOUT_CODE（7）且已有播放进度时隐藏进度条
 */
class VideoHandler extends Handler {

	final VideoPlayTestActivity activity;

	VideoHandler(VideoPlayTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == VideoPlayTestActivity.TIMEOUT_CODE && activity.retryCount >= 0) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
