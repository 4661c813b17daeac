/*
 * Pauses and tracks the inline video while the list scrolls. Any scroll state change pauses the
 * current player after reattaching its controller. When the playing row leaves view while
 * isShowingShare is true, the playback time goes into pendingIndex, and isShowingTips makes the
 * next bind of that row resume the video.
 */
package com.ixvivo.activity.setting;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {

    final MeWorksActivity activity;

    VideoScrollListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(activity.videoView!=null) {
            activity.mediaController.setAnchorView(activity.videoView);
            activity.videoView.setMediaController(activity.mediaController);
            activity.videoView.pause();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing changes while pendingPosition is one of the visible rows, or while isShowingShare
        // is false.
        if ((activity.pendingPosition >= firstVisibleItem && activity.pendingPosition <= firstVisibleItem + visibleItemCount - 1)
                || !activity. isShowingShare) {

        } else {
            // For example, pendingPosition 3 with firstVisibleItem 5 and 4 visible rows (rows 5 to
            // 8) lands here. Clearing isShowingShare keeps later scroll events from storing the
            // time again.
            activity. pendingIndex = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            activity.videoView.setMediaController(null);
            activity. isShowingTips = true;
            activity. isShowingShare = false;
        }

    }
}
