/*
 * Pauses the activity's current video whenever a touch moves over the player, reattaching the
 * MediaController first. It returns false, so the touch still reaches the view's own handling.
 */
package com.ixvivo.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

    final MeWorksAdapter adapter;

    VideoTouchListener(MeWorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            adapter.activity.  mediaController.setAnchorView(adapter.activity.videoView);
            adapter.activity.videoView.setMediaController(adapter.activity.mediaController);
            adapter.activity.videoView.pause();
        }

        return false;
    }
}
