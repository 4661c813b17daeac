package com.ixvivo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that scrolls itself on to the next row every few seconds while it is on screen
 * (the reward list wraps its rows, so it runs on); a finger on it pauses the scrolling.
 */
public class AtuoRecyclerView extends RecyclerView {

	private static final long INTERVAL = 2000L;

	private boolean running;

	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			if (running) {
				LayoutManager lm = getLayoutManager();
				if (lm instanceof LinearLayoutManager && getAdapter() != null && getAdapter().getItemCount() > 0) {
					int next = ((LinearLayoutManager) lm).findLastVisibleItemPosition() + 1;
					if (next > 0 && next < getAdapter().getItemCount()) {
						smoothScrollToPosition(next);
					}
				}
				postDelayed(this, INTERVAL);
			}
		}
	};

	public AtuoRecyclerView(Context context) {
		super(context);
	}

	public AtuoRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void start() {
		if (!running) {
			running = true;
			postDelayed(autoScroll, INTERVAL);
		}
	}

	private void stop() {
		running = false;
		removeCallbacks(autoScroll);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			stop();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			start();
		}
		return super.onTouchEvent(e);
	}
}
