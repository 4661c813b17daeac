package com.ixvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of picked images; keeps a sideways drag to itself so an enclosing vertical
 * scroller does not take it over.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		boolean intercept = super.onInterceptTouchEvent(ev);
		if (intercept && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return intercept;
	}
}
