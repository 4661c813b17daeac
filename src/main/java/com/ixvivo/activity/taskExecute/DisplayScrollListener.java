/*
 * Pauses video playback when the list scrolls. When the row that was clicked leaves the visible
 * range while isOrderNum is set, the video position is saved into tabIndex and the media
 * controller is detached. isOrderNum is then cleared and isOrderTime set, so this runs once per
 * click. Every change of scroll state re-attaches the controller and pauses the video.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.AbsListView;

class DisplayScrollListener implements AbsListView.OnScrollListener {

  final TaskExecuteDisplayActivity activity;

  DisplayScrollListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Example: firstVisibleItem 3 with 4 visible rows covers positions 3 to 6, so clickedPostion 2
    // or 7 counts as scrolled off.
    if ((activity.clickedPostion < firstVisibleItem || activity.clickedPostion > firstVisibleItem + visibleItemCount - 1) && activity.isOrderNum) {
      activity.tabIndex = activity.videoView.getCurrentPosition();
      activity.videoView.pause();
      activity.videoView.setMediaController(null);
      activity.isOrderTime = true;
      activity.isOrderNum = false;
    }
  }

  /**
   * scrollState的几种状态 SCROLL_STATE_IDLE表示ListView处于不滚动的状态 SCROLL_STATE_TOUCH_SCROLL表示ListView处于触摸滚动状态 SCROLL_STATE_FLING表示ListView处于飞滚状态
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // The controller is anchored to the video again and playback paused on every state change,
    // including the return to idle.
    if (activity.videoView != null) {
      activity.mediaController.setAnchorView(activity.videoView);
      activity.videoView.setMediaController(activity.mediaController);
      activity.videoView.pause();
    }
  }
}
