/*
 * Pauses the display screen's video and re-attaches its media controller while a finger drags over
 * the watched view.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

class DisplayTouchListener implements View.OnTouchListener {

  final TaskExecuteDisplayActivity activity;

  DisplayTouchListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (activity.videoView != null && event.getAction() == MotionEvent.ACTION_MOVE) {
      activity.mediaController.setAnchorView(activity.videoView);
      activity.videoView.setMediaController(activity.mediaController);
      activity.videoView.pause();
    }
    // Returning false leaves the touch unconsumed, so the view still handles its own scrolling and
    // clicks.
    return false;
  }

}
