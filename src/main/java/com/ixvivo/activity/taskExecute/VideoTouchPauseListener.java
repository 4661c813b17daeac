/*
 * On a move gesture, anchors and attaches the activity's media controller and pauses videoView,
 * which must already be set; returning false leaves the event to the touched view.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

/**
 * 窗口视频view监听器
 */
class VideoTouchPauseListener implements View.OnTouchListener {

	final TaskExecuteAdapter holder;

	VideoTouchPauseListener(TaskExecuteAdapter holder) {
		this.holder = holder;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
			holder.activity.mediaController.setAnchorView(holder.activity.videoView);
			holder.activity.videoView.setMediaController(holder.activity.mediaController);
			holder.activity.videoView.pause();
		}
		return false;
	}
}
