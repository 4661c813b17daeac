/*
 * During a move gesture, and only when videoView exists, anchors and attaches the media controller
 * and pauses playback; returning false lets the touched view still handle the event.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

/**
 * 窗口视频view监听器
 */
class VideoTouchListener implements View.OnTouchListener {

	final TaskExecuteDisplayActivity activity;

	VideoTouchListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (activity.videoView != null) {
			if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
				activity.mediaController.setAnchorView(activity.videoView);
				activity.videoView.setMediaController(activity.mediaController);
				activity.videoView.pause();
			}
		}
		return false;
	}
}
