package com.ixvivo.activity.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging the collected works pauses the playing video and reattaches its controller; the list
 * still scrolls.
 */
class WorksTouchListener implements View.OnTouchListener {
	final MeCollectWorksFragment fragment;

	WorksTouchListener(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.videoView != null && event.getAction() == MotionEvent.ACTION_MOVE) {
			fragment.mediaController.setAnchorView(fragment.videoView);
			fragment.videoView.setMediaController(fragment.mediaController);
			fragment.videoView.pause();
		}
		return false;
	}
}
