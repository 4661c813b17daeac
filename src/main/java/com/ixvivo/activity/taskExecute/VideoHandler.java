/*
 * Handles messages for the detail activity; only what 7 is acted on, hiding progressBar when
 * imageIndex is zero or more, and every other code is ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 视频播放进度更新(Handler)
 */
class VideoHandler extends Handler {

	final TaskExecuteNewDetailActivity activity;

	VideoHandler(TaskExecuteNewDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (activity.imageIndex >= 0) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		}
	}
}
