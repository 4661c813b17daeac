/*
 * Stand-in for com.chanven.lib.cptr.PtrFrameLayout of Chanven's CommonPullToRefresh, which no
 * registry serves. Holds a header and the content (its child in the layout file): a drag down
 * that the PtrHandler allows moves both; let go past the header's height and
 * PtrHandler.onRefreshBegin is called, until refreshComplete(). With load-more enabled, a
 * RecyclerView content scrolled down to its end calls the OnLoadMoreListener, with a footer added to
 * its RecyclerAdapterWithHF, until loadMoreComplete().
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

/** Pull-down-to-refresh frame around one content view, with load-more at its end. */
public class PtrFrameLayout extends ViewGroup {

	/** Header offset is the finger's travel divided by this. */
	private static final float RESISTANCE = 1.7f;

	private final int touchSlop;
	private View header;
	private View content;
	private PtrHandler ptrHandler;
	private OnLoadMoreListener onLoadMoreListener;
	private int offset;
	private boolean refreshing;
	private boolean beingDragged;
	private boolean disableWhenHorizontalMove;
	private float initialX;
	private float initialY;
	private boolean loadMoreEnable;
	private boolean loadingMore;
	private TextView loadMoreFooter;
	private RecyclerView scrollWatched;

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Puts the header above the content. */
	protected void setHeaderView(View header) {
		this.header = header;
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Called as the frame is pulled (offset in pixels, past the refresh line or not). */
	protected void onPull(int offset, boolean pastLine) {
	}

	/** Called when the refresh starts and when it completes. */
	protected void onRefreshState(boolean refreshing) {
	}

	/** The child other than the header (the one in the layout file) is the content. */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child != header) {
			content = child;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == header) {
				measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				child.measure(
						MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop() + offset;
		if (header != null) {
			header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
		}
		if (content != null) {
			content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
	}

	public void setPtrHandler(PtrHandler ptrHandler) {
		this.ptrHandler = ptrHandler;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Ends the refresh: the header goes back up. */
	public final void refreshComplete() {
		refreshing = false;
		onRefreshState(false);
		moveTo(0);
	}

	/** A mostly sideways drag does not pull the frame (a banner inside may be swiped). */
	public void disableWhenHorizontalMove(boolean disable) {
		disableWhenHorizontalMove = disable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isEnabled() || content == null || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event);
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || content == null || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			initialY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				startDragIfPulled(event);
			}
			if (beingDragged) {
				int pulled = Math.max(0, (int) ((event.getY() - initialY) / RESISTANCE));
				moveTo(pulled);
				onPull(pulled, pulled >= refreshLine());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshLine()) {
					refreshing = true;
					moveTo(refreshLine());
					onRefreshState(true);
					ptrHandler.onRefreshBegin(this);
				} else {
					moveTo(0);
				}
			}
			return true;
		default:
			return false;
		}
	}

	private void startDragIfPulled(MotionEvent event) {
		float dx = event.getX() - initialX;
		float dy = event.getY() - initialY;
		if (dy <= touchSlop || ptrHandler == null) {
			return;
		}
		if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
			return;
		}
		if (ptrHandler.checkCanDoRefresh(this, content, header)) {
			beingDragged = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/** The pull needed to refresh: the header's height, or 60dp without one. */
	private int refreshLine() {
		int line = header != null ? header.getMeasuredHeight() : 0;
		return line > 0 ? line : (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void moveTo(int newOffset) {
		if (newOffset != offset) {
			offset = newOffset;
			requestLayout();
			invalidate();
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Turns load-more on or off. On: a RecyclerView content gets a footer in its
	 * RecyclerAdapterWithHF and is watched for reaching its end.
	 */
	public void setLoadMoreEnable(boolean loadMoreEnable) {
		this.loadMoreEnable = loadMoreEnable;
		if (loadMoreEnable && content instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) content;
			if (loadMoreFooter == null) {
				loadMoreFooter = new TextView(getContext());
				loadMoreFooter.setGravity(Gravity.CENTER);
				int padding = (int) (12 * getResources().getDisplayMetrics().density);
				loadMoreFooter.setPadding(padding, padding, padding, padding);
			}
			if (recyclerView.getAdapter() instanceof RecyclerAdapterWithHF && loadMoreFooter.getParent() == null) {
				((RecyclerAdapterWithHF) recyclerView.getAdapter()).addFooter(loadMoreFooter);
			}
			if (scrollWatched != recyclerView) {
				scrollWatched = recyclerView;
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView view, int dx, int dy) {
						if (dy > 0 && !view.canScrollVertically(1)) {
							onScrollBottom();
						}
					}
				});
			}
		}
		showLoadMoreState();
	}

	/** Ends the running load-more; hasMore false stops it until load-more is enabled again. */
	public void loadMoreComplete(boolean hasMore) {
		loadingMore = false;
		loadMoreEnable = hasMore;
		showLoadMoreState();
	}

	private void onScrollBottom() {
		if (loadMoreEnable && !loadingMore && !refreshing && onLoadMoreListener != null) {
			loadingMore = true;
			showLoadMoreState();
			onLoadMoreListener.loadMore();
		}
	}

	private void showLoadMoreState() {
		if (loadMoreFooter != null) {
			loadMoreFooter.setText(loadingMore ? "正在加载..." : loadMoreEnable ? "上拉加载更多" : "没有更多了");
		}
	}
}
