/*
 * Stand-in for com.hr.nipuream.NRecyclerView.view.base.BaseLayout of Nipuream's NRecyclerView,
 * which no registry serves: a layout of a header over a content view; a drag down while the
 * content is at its top pulls the header, and letting go past its height calls refresh() until
 * endRefresh().
 */
package com.hr.nipuream.NRecyclerView.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/** Pull-down-to-refresh layout around one content view. */
public abstract class BaseLayout extends ViewGroup {

	/** Told when the list is pulled down to refresh and when it reaches its end to load more. */
	public interface RefreshAndLoadingListener {
		void refresh();

		void load();
	}

	private static final float RESISTANCE = 2f;

	private final int touchSlop;
	private final TextView header;
	private View content;
	protected RefreshAndLoadingListener listener;
	private boolean refreshing;
	private boolean beingDragged;
	private boolean pullEnabled = true;
	private float initialY;
	private int offset;

	public BaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int padding = (int) (20 * getResources().getDisplayMetrics().density);
		header.setPadding(padding, padding, padding, padding);
		header.setText("下拉刷新");
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Puts the view that is pulled under the header. */
	protected final void setContentView(View content) {
		if (this.content != null) {
			removeView(this.content);
		}
		this.content = content;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** True when the content shows its first pixel. */
	protected boolean isContentAtTop() {
		return !content.canScrollVertically(-1);
	}

	/** Whether a pull down refreshes. */
	protected final void setPullEnabled(boolean pullEnabled) {
		this.pullEnabled = pullEnabled;
	}

	public void setOnRefreshAndLoadingListener(RefreshAndLoadingListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh: the header goes back up. */
	public void endRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
		moveTo(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		header.layout(0, offset - header.getMeasuredHeight(), header.getMeasuredWidth(), offset);
		if (content != null) {
			content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event.getY() - initialY);
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				startDragIfPulled(event.getY() - initialY);
			}
			if (beingDragged) {
				moveTo(Math.max(0, (int) ((event.getY() - initialY) / RESISTANCE)));
				header.setText(offset >= header.getMeasuredHeight() ? "释放刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= header.getMeasuredHeight()) {
					refreshing = true;
					header.setText("正在刷新...");
					moveTo(header.getMeasuredHeight());
					if (listener != null) {
						listener.refresh();
					}
				} else {
					moveTo(0);
				}
			}
			return true;
		default:
			return false;
		}
	}

	private boolean canPull() {
		return pullEnabled && !refreshing && content != null && isEnabled();
	}

	private void startDragIfPulled(float dy) {
		if (dy > touchSlop && isContentAtTop()) {
			beingDragged = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void moveTo(int newOffset) {
		if (newOffset != offset) {
			offset = newOffset;
			requestLayout();
			invalidate();
		}
	}
}
