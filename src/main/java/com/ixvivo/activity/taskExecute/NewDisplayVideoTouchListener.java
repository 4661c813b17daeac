/*
 * bindItem sets this listener on each row's video player. When a finger moves on the player, it
 * attaches the activity's media controller to the shared player and pauses it, and returning false
 * leaves the touch unconsumed.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

class NewDisplayVideoTouchListener implements View.OnTouchListener {

    final TaskExecuteNewDisplayAdapter adapter;

    NewDisplayVideoTouchListener(TaskExecuteNewDisplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            adapter.activity.mediaController.setAnchorView(adapter.activity.videoView);
            adapter.activity.videoView.setMediaController(adapter.activity.mediaController);
            adapter.activity.videoView.pause();
        }
        return false;
    }
}
