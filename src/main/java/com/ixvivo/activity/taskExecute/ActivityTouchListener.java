/*
 * Pauses the activity's shared video player when a finger moves across the view this listens on,
 * first attaching the activity's media controller to that player; the touch is never consumed.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

    final TaskExecuteNewDisplayActivity activity;

    ActivityTouchListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.videoView != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                activity.mediaController.setAnchorView(activity.videoView);
                activity.videoView.setMediaController(activity.mediaController);
                activity.videoView.pause();
            }
        }
        return false;
    }
}
