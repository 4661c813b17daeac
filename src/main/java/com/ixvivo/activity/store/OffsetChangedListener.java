package com.ixvivo.activity.store;

import android.support.design.widget.AppBarLayout;
import android.view.View;

/**
 * Fades the action bar background in as the store header scrolls up over scrollHeight pixels and
 * swaps the back/report buttons drawn over the poster for the ones on the bar. Pull to refresh is
 * allowed only while the app bar is fully open.
 */
class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
	final StoreDetailActivity activity;
	private final int scrollHeight;

	OffsetChangedListener(StoreDetailActivity activity, int scrollHeight) {
		this.activity = activity;
		this.scrollHeight = scrollHeight;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		activity.refreshLayout.setEnabled(verticalOffset == 0);
		int[] location = new int[2];
		activity.homeView.getLocationOnScreen(location);
		int y = location[1];
		if (y > 0) {
			if (y < scrollHeight) {
				activity.actionBgLayout.setAlpha((float) (scrollHeight - y) / scrollHeight);
			} else {
				activity.actionBgLayout.setAlpha(0);
			}
			activity.backImageButton.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.INVISIBLE);
			activity.reportButton.setVisibility(View.INVISIBLE);
			activity.reportImageButton.setVisibility(View.VISIBLE);
		} else {
			activity.actionBgLayout.setAlpha(1);
			activity.backImageButton.setVisibility(View.INVISIBLE);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.reportButton.setVisibility(View.VISIBLE);
			activity.reportImageButton.setVisibility(View.INVISIBLE);
		}
	}
}
