/*
 * Builds five star ImageViews in the constructor, each with a click listener that refers back to
 * this bar, and paints them with star shapes drawn from a path. setStar is where mStarCount is set
 * and the stars are recoloured.
 */
package com.ixvivo.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars; the first mStarCount are lit. When clickable, tapping a star sets the
 * rating to that star and tells the OnRatingListener (see RatingStarClickListener).
 */
public class RatingBarView extends LinearLayout {

	private static final int STAR_TOTAL = 5;
	private static final int STAR_ON = 0xFFFFB400;
	private static final int STAR_OFF = 0xFFDDDDDD;

	boolean mClickable = true;
	int mStarCount;
	Object bindObject;
	OnRatingListener onRatingListener;

	public RatingBarView(Context context) {
		this(context, null);
	}

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Stars are 20 dp square with a quarter-star gap after each, e.g. 40 by 40 pixels and a 10
		// pixel gap at density 2.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < STAR_TOTAL; i++) {
			ImageView star = new ImageView(context);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = size / 4;
			star.setLayoutParams(lp);
			star.setOnClickListener(new RatingStarClickListener(this));
			addView(star);
		}
		// Starting unlit gives every star a drawable before any rating is set.
		setStar(0, false);
	}

	public void setOnRatingListener(Object bindObject, OnRatingListener onRatingListener) {
		// A later call replaces both the object and the listener.
		this.bindObject = bindObject;
		this.onRatingListener = onRatingListener;
	}

	/**
	 * Lights the first starCount stars (limited to 0..5); animate gives the lit stars a short
	 * pop.
	 */
	public void setStar(int starCount, boolean animate) {
		// Out-of-range counts are clamped: 7 lights all five, -1 lights none.
		starCount = Math.max(0, Math.min(STAR_TOTAL, starCount));
		mStarCount = starCount;
		for (int i = 0; i < getChildCount(); i++) {
			ImageView star = (ImageView) getChildAt(i);
			// A new drawable is made for every star on each call.
			star.setImageDrawable(starDrawable(i < starCount ? STAR_ON : STAR_OFF));
			if (animate && i < starCount) {
				// Lit stars start at 120% and shrink back to normal size over 150 ms.
				star.setScaleX(1.2f);
				star.setScaleY(1.2f);
				star.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
			}
		}
	}

	private static ShapeDrawable starDrawable(int color) {
		Path path = new Path();
		// Ten points alternate between outer radius 50 and inner radius 20, 36 degrees apart,
		// starting straight up from the centre (50, 50).
		for (int i = 0; i < 10; i++) {
			double r = (i % 2 == 0) ? 50 : 20;
			double a = Math.PI / 2 + i * Math.PI / 5;
			float x = (float) (50 + r * Math.cos(a));
			float y = (float) (50 - r * Math.sin(a));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		// PathShape scales the 100 by 100 path to the drawable's bounds, so the star fits the
		// square ImageView.
		ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
		drawable.getPaint().setColor(color);
		drawable.setIntrinsicWidth(100);
		drawable.setIntrinsicHeight(100);
		return drawable;
	}
}
