package com.ixvivo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls run at scrollSpeed milliseconds per dp (see
 * SpeedScroller); setSpeedSlow makes them slow enough to read the rows going by.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

	float scrollSpeed = 0.3f;

	private final Context context;

	public ScrollSpeedLinearLayoutManger(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller scroller = new SpeedScroller(this, context);
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	public void setSpeedSlow() {
		scrollSpeed = context.getResources().getDisplayMetrics().density * 3f;
	}
}
