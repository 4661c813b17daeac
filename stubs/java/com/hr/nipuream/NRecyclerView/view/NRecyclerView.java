/*
 * Stand-in for com.hr.nipuream.NRecyclerView.view.NRecyclerView of Nipuream's NRecyclerView,
 * which no registry serves: a RecyclerView with an advert view over its items, pull down to
 * refresh, and a bottom view shown while the next page loads when it is scrolled to its end.
 */
package com.hr.nipuream.NRecyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

/** The list of a pull-to-refresh, load-more screen; an entry or error view may take its place. */
public class NRecyclerView extends BaseLayout {

	private final RecyclerView recyclerView;
	private final FrameLayout container;
	private ViewGroup adtureView;
	private ViewGroup bottomView;
	private boolean loadDataScrollable;
	private boolean loading;
	private boolean noMore;

	public NRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recyclerView = new RecyclerView(context);
		container = new FrameLayout(context);
		container.addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(container);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (dy > 0 && showsLastItem()) {
					startLoading();
				}
			}
		});
	}

	@Override
	protected boolean isContentAtTop() {
		View shown = container.getChildAt(0);
		if (shown != recyclerView) {
			return shown == null || !shown.canScrollVertically(-1);
		}
		if (recyclerView.getChildCount() == 0) {
			return true;
		}
		View first = recyclerView.getChildAt(0);
		return recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop();
	}

	/** True when the last row (the bottom view's) is on screen. */
	private boolean showsLastItem() {
		int count = recyclerView.getChildCount();
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		return count > 0 && adapter != null
				&& recyclerView.getChildAdapterPosition(recyclerView.getChildAt(count - 1)) == adapter.getItemCount() - 1;
	}

	public void setItemAnimator(RecyclerView.ItemAnimator animator) {
		recyclerView.setItemAnimator(animator);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	/** Whether scrolling to the end loads the next page. */
	public void setLoadDataScrollable(boolean loadDataScrollable) {
		this.loadDataScrollable = loadDataScrollable;
	}

	/** The view under the items while a page loads. */
	public void setBottomView(ViewGroup bottomView) {
		this.bottomView = bottomView;
		bottomView.setVisibility(GONE);
	}

	/** The advert view over the items. */
	public void setAdtureView(ViewGroup adtureView) {
		this.adtureView = adtureView;
	}

	/** Shows adapter's items, with the advert and bottom views, in place of any entry or error view. */
	public void setAdapter(RecyclerView.Adapter adapter) {
		show(recyclerView);
		noMore = false;
		recyclerView.setAdapter(new WrapAdapter(adapter, adtureView, bottomView));
	}

	/** Ends the loading of a page; the bottom view hides. */
	public void endLoadingMore() {
		loading = false;
		if (bottomView != null) {
			bottomView.setVisibility(GONE);
		}
	}

	/** The last page has loaded: scrolling to the end loads nothing until the next setAdapter. */
	public void pullNoMoreEvent() {
		endLoadingMore();
		noMore = true;
	}

	/** Shows entryView (e.g. "nothing here") in place of the list; a pull still refreshes. */
	public void setEntryView(ViewGroup entryView) {
		show(entryView);
	}

	/** Shows errorView in place of the list, under the advert view when withAdture. */
	public void setErrorView(View errorView, boolean withAdture) {
		if (withAdture && adtureView != null) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			detach(adtureView);
			column.addView(adtureView);
			detach(errorView);
			column.addView(errorView);
			show(column);
		} else {
			show(errorView);
		}
	}

	private void show(View view) {
		if (container.getChildAt(0) == view) {
			return;
		}
		container.removeAllViews();
		detach(view);
		container.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private void startLoading() {
		if (loadDataScrollable && !loading && !noMore && listener != null) {
			loading = true;
			if (bottomView != null) {
				bottomView.setVisibility(VISIBLE);
			}
			listener.load();
		}
	}

	/** adapter's items between the advert view and the bottom view. */
	private static final class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private static final int TYPE_ADTURE = Integer.MIN_VALUE;
		private static final int TYPE_BOTTOM = Integer.MIN_VALUE + 1;

		private final RecyclerView.Adapter adapter;
		private final View adture;
		private final View bottom;

		WrapAdapter(RecyclerView.Adapter adapter, View adture, View bottom) {
			this.adapter = adapter;
			this.adture = adture;
			this.bottom = bottom;
			adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}
			});
		}

		private int top() {
			return adture != null ? 1 : 0;
		}

		@Override
		public int getItemCount() {
			return top() + adapter.getItemCount() + (bottom != null ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			if (position < top()) {
				return TYPE_ADTURE;
			}
			int index = position - top();
			return index < adapter.getItemCount() ? adapter.getItemViewType(index) : TYPE_BOTTOM;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_ADTURE || viewType == TYPE_BOTTOM) {
				FrameLayout holderView = new FrameLayout(parent.getContext());
				holderView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				return new RecyclerView.ViewHolder(holderView) {
				};
			}
			return adapter.onCreateViewHolder(parent, viewType);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int type = getItemViewType(position);
			if (type == TYPE_ADTURE || type == TYPE_BOTTOM) {
				View view = type == TYPE_ADTURE ? adture : bottom;
				FrameLayout holderView = (FrameLayout) holder.itemView;
				if (view.getParent() != holderView) {
					detach(view);
					holderView.removeAllViews();
					holderView.addView(view);
				}
				return;
			}
			adapter.onBindViewHolder(holder, position - top());
		}
	}
}
