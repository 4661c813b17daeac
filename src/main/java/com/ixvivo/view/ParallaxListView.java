package com.ixvivo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView with a stretching header image: pulling down at the top makes the image taller, and on
 * release it springs back to its first measured height.
 */
public class ParallaxListView extends ListView {

	ImageView parallaxImage;
	int originalHeight;
	private int maxHeight;

	public ParallaxListView(Context context) {
		super(context);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The image must sit in a LinearLayout of the header; its height then grows up to twice the
	 * first measured height.
	 */
	public void setParallaxImage(ImageView parallaxImage) {
		this.parallaxImage = parallaxImage;
		parallaxImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderImageLayoutListener(this, parallaxImage));
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// deltaY < 0 is a pull down past the top; half the drag goes into the image height.
		if (parallaxImage != null && deltaY < 0 && isTouchEvent && originalHeight > 0) {
			maxHeight = originalHeight * 2;
			int newHeight = parallaxImage.getHeight() - deltaY / 2;
			if (newHeight > maxHeight) {
				newHeight = maxHeight;
			}
			parallaxImage.getLayoutParams().height = newHeight;
			parallaxImage.requestLayout();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && parallaxImage != null
				&& parallaxImage.getHeight() > originalHeight && originalHeight > 0) {
			ValueAnimator animator = ValueAnimator.ofInt(parallaxImage.getHeight(), originalHeight);
			animator.addUpdateListener(new HeaderHeightAnimatorListener(this));
			animator.setDuration(350);
			animator.start();
		}
		return super.onTouchEvent(ev);
	}
}
