/*
 * Keeps the inline video consistent while the works list scrolls. Any scroll state change pauses
 * the shared VideoView and re-anchors its controller. When the selected row leaves the visible
 * range, a started video saves its position and waits to resume.
 */
package com.ixvivo.activity.mine;

import android.widget.AbsListView;

class WorksScrollListener implements AbsListView.OnScrollListener {
    final MeCollectWorksFragment fragment;

    WorksScrollListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.videoView != null) {// 滚动时先暂停视频播放
            // 重新设置控制器的出现位置
            fragment.mediaController.setAnchorView(fragment.videoView);
            fragment.videoView.setMediaController(fragment.mediaController);
            fragment.videoView.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
        // Visible rows run from firstVisibleItem to firstVisibleItem + visibleItemCount - 1; for
        // example, 3 and 4 give rows 3 to 6, so a selectedIndex of 2 or 7 is off screen.
        if (fragment.selectedIndex < firstVisibleItem || fragment.selectedIndex > firstVisibleItem + visibleItemCount - 1) {
            if (fragment.isLocked == true) {
                // 记录当前视频播放位置
                fragment.playingIndex = fragment.videoView.getCurrentPosition();
                // 暂停播放
                fragment.videoView.pause();
                fragment.videoView.setMediaController(null);
                // isLoading set to true, together with the saved playingIndex, lets bindExecute
                // resume with start() once the row is bound again. Clearing isLocked makes this
                // block run only once each time the row leaves the screen.
                fragment.isLoading = true;
                fragment.isLocked = false;
            }
        }
    }
}
