package com.ixvivo.activity.publish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the preview's scroll area stops the video and shows its cover again; the touch still
 * scrolls.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final TaskPreviewActivity activity;

    ScrollTouchListener(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.videoView.pause();
        activity.videoView.setVisibility(View.GONE);
        activity.coverImage.setVisibility(View.VISIBLE);
        return false;
    }
}
