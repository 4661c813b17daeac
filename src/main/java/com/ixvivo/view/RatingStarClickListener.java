/*
 * Click handler shared by every star child of a RatingBarView: it turns the tapped star's position
 * into a star count, redraws and reports it.
 */
package com.ixvivo.view;

import android.view.View;

class RatingStarClickListener implements View.OnClickListener {

	final RatingBarView ratingBar;

	RatingStarClickListener(RatingBarView ratingBar) {
		this.ratingBar = ratingBar;
	}

	@Override
	public void onClick(View v) {
		if (ratingBar.mClickable) {
			// Position maps to count: the third child (index 2) gives 3 stars, so stars must be
			// direct children in order.
			ratingBar.mStarCount = ratingBar.indexOfChild(v) + 1;
			ratingBar.setStar(ratingBar.mStarCount, true);

			// The callback is optional; the rating is still stored and drawn without it.
			if (ratingBar.onRatingListener != null) {
				ratingBar.onRatingListener.onRating(ratingBar.bindObject, ratingBar.mStarCount);
			}
		}
	}
}
