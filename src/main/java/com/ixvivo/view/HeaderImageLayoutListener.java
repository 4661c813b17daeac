/*
 * One-shot layout callback that records the header image's measured height into the list view's
 * originalHeight once the first layout pass has sized it.
 */
package com.ixvivo.view;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class HeaderImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * ListView holding the image in the header.
	 */
	final ParallaxListView listView;

	private final ImageView headerImage;

	HeaderImageLayoutListener(ParallaxListView listView, ImageView headerImage) {
		this.listView = listView;
		this.headerImage = headerImage;
	}

	@Override
	public void onGlobalLayout() {
		// Unregister before reading, so later layout passes never overwrite the recorded height.
		headerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		listView.originalHeight = headerImage.getHeight();
	}
}
