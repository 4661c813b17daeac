/*
 * Pauses the shared player whenever the scroll state changes. Once the playing row leaves the
 * screen, it saves that row's playback position so bindItem can resume it.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {

    final TaskExecuteNewDisplayActivity activity;

    VideoScrollListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.videoView != null) {
            activity.mediaController.setAnchorView(activity.videoView);
            activity.videoView.setMediaController(activity.mediaController);
            activity.videoView.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs when lastPosition falls outside the visible rows.
        if (activity.lastPosition < firstVisibleItem || activity.lastPosition > firstVisibleItem + visibleItemCount - 1) {
            // isRefreshAll is cleared below, so only the first scroll callback after the row
            // leaves the screen saves the position.
            if (activity.isRefreshAll) {
                activity.lastSelectedPosition = activity.videoView.getCurrentPosition();
                activity.videoView.pause();
                activity.videoView.setMediaController(null);
                activity.hasLoaded = true;
                activity.isRefreshAll = false;
            }
        }
    }
}
