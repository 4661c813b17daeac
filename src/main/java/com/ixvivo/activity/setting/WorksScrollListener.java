package com.ixvivo.activity.setting;

import android.widget.AbsListView;

/**
 * Scrolling the collected works pauses the playing video; once its row leaves the screen, the
 * playback position is kept so the next bind resumes there.
 */
class WorksScrollListener implements AbsListView.OnScrollListener {
	final MeCollectWorksFragment fragment;

	WorksScrollListener(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.videoView != null) {
			fragment.mediaController.setAnchorView(fragment.videoView);
			fragment.videoView.setMediaController(fragment.mediaController);
			fragment.videoView.pause();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.selectedIndex < firstVisibleItem
				|| fragment.selectedIndex > fragment.mPullRefreshListView.getRefreshableView().getLastVisiblePosition()) {
			if (fragment.isFocused) {
				fragment.selectedPosition = fragment.videoView.getCurrentPosition();
				fragment.videoView.pause();
				fragment.videoView.setMediaController(null);
				fragment.isBusy = true;
				fragment.isFocused = false;
			}
		}
	}
}
