package com.ixvivo.activity.store;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final MovieStoreDetailActivity activity;
	private final int headerHeight;

	ListScrollListener(MovieStoreDetailActivity activity, int headerHeight) {
		this.activity = activity;
		this.headerHeight = headerHeight;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int spacerTopY = headerHeight;
		int[] location = new int[2];
		activity.headerSpacer.getLocationOnScreen(location);
		int y = location[1];
		// While the spacer is below the screen top, the bar's alpha is (headerHeight - y) /
		// headerHeight. For example, headerHeight 200 and y 50 give 0.75, and y >= headerHeight
		// gives 0.
		if (y > 0) {
			if (y < headerHeight) {
				float alpha = (float) (headerHeight - y) / headerHeight;
				activity.translucentBar.setAlpha(alpha);
			} else if (y >= headerHeight) {
				activity.translucentBar.setAlpha(0);
			}
			activity.backButton.setVisibility(View.VISIBLE);
			activity.closeButton.setVisibility(View.INVISIBLE);
			activity.shareIcon.setVisibility(View.INVISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
		} else if (y < 0) {
			activity.translucentBar.setAlpha(1);
			activity.backButton.setVisibility(View.INVISIBLE);
			activity.closeButton.setVisibility(View.VISIBLE);
			activity.shareIcon.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.INVISIBLE);
		}
	}
}
