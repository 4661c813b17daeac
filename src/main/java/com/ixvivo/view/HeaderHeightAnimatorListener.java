/*
 * Per-frame animator callback that writes the animated integer into the height of the list view's
 * parallax header image, so the header grows or shrinks with the animation.
 */
package com.ixvivo.view;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeaderHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final ParallaxListView listView;

	HeaderHeightAnimatorListener(ParallaxListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an integer-valued animator, such as one built with ofInt; a float
		// animator would throw ClassCastException here.
		int newHeight = (Integer) animation.getAnimatedValue();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.parallaxImage.getLayoutParams();
		layoutParams.height = newHeight;
		// Setting the params again is what requests a new layout; changing height alone would not
		// redraw.
		listView.parallaxImage.setLayoutParams(layoutParams);
	}
}
