/*
 * Pauses the list's inline video while scrolling: each scroll-state change reattaches the media
 * controller and pauses, and onScroll acts only in isOrderNum mode once the row at clickedPostion
 * leaves view.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.AbsListView;

/**
 * 任务执行列表scroll监听器
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final TaskExecuteDisplayActivity activity;

	ListScrollListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (activity.videoView != null) {
			activity.mediaController.setAnchorView(activity.videoView);
			activity.videoView.setMediaController(activity.mediaController);
			activity.videoView.pause();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Does nothing while selectedPosition is one of the visible rows, or while sortByNumFlag is
		// false.
		if (((activity.clickedPostion >= firstVisibleItem && activity.clickedPostion <= firstVisibleItem
				+ visibleItemCount - 1)) || (!activity.isOrderNum)) {

		} else {
			// 记录暂停的视频播放位置
			activity.tabIndex = activity.videoView.getCurrentPosition();
			// 暂停播放
			activity.videoView.pause();
			activity.videoView.setMediaController(null);
			// Turning isOrderNum off makes later onScroll calls skip this branch; example:
			// clickedPostion 3 with firstVisibleItem 5 and 5 rows visible (range 5 to 9) reaches
			// here.
			activity.isOrderTime = true;
			activity.isOrderNum = false;
		}
	}

}
