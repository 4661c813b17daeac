/*
 * Fades the detail screen's action bar background as the list scrolls, based on where homeView's
 * top sits relative to the screen top. It also swaps between two sets of back and report icons,
 * depending on which side of the top edge homeView lies.
 */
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
		activity.homeView.getLocationOnScreen(location);
		int y = location[1];
		// y is homeView's top on screen. For headerHeight 200 and y 50, alpha is (200-50)/200 =
		// 0.75; a y at or beyond 200 gives 0.
		if (y > 0) {
			if (y < headerHeight) {
				float alpha = (float) (headerHeight - y) / headerHeight;
				activity.actionBg.setAlpha(alpha);
			} else if (y >= headerHeight) {
				activity.actionBg.setAlpha(0);
			}
			activity.backImageButton.setVisibility(View.VISIBLE);
			activity.backImage.setVisibility(View.INVISIBLE);
			activity.reportIcon.setVisibility(View.INVISIBLE);
			activity.reportImage.setVisibility(View.VISIBLE);
		} else if (y < 0) {
			activity.actionBg.setAlpha(1);
			activity.backImageButton.setVisibility(View.INVISIBLE);
			activity.backImage.setVisibility(View.VISIBLE);
			activity.reportIcon.setVisibility(View.VISIBLE);
			activity.reportImage.setVisibility(View.INVISIBLE);
		}
	}
}
