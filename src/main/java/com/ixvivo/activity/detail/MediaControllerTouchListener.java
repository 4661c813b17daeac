/*
 * Touch listener that re-anchors the media controller to the video view and re-attaches it on each
 * move event, but only while both objects exist.
 */
package com.ixvivo.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class MediaControllerTouchListener implements View.OnTouchListener {
    final TaskDetailActivity activity;

    MediaControllerTouchListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View sender, MotionEvent event) {
        if (activity.mediaController != null && activity.videoView != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                activity.mediaController.setAnchorView(activity.videoView);
                activity.videoView.setMediaController(activity.mediaController);
            }
        }
        // Returning false leaves the touch unconsumed, so the view underneath still receives the
        // whole gesture.
        return false;
    }
}
