/*
 * Stand-in for com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF of Chanven's
 * CommonPullToRefresh, which no registry serves: wraps a RecyclerView adapter and adds footer
 * views (the load-more footer) after its items.
 */
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The wrapped adapter's items followed by the footer views. */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** View types of the footers are this plus their index; the wrapped adapter's are kept. */
	private static final int TYPE_FOOTER = Integer.MIN_VALUE;

	private final RecyclerView.Adapter adapter;
	private final List<View> footers = new ArrayList<>();

	public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart, itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart, itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart, itemCount);
			}
		});
	}

	/** Redraws the items and footers after the wrapped adapter's data changed. */
	public final void notifyDataSetChangedHF() {
		notifyDataSetChanged();
	}

	/** Redraws all rows (the home screen's handler asks for it). */
	public void refresh() {
		notifyDataSetChanged();
	}

	/** Adds a view after the items. */
	public void addFooter(View view) {
		footers.add(view);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return adapter.getItemCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		int count = adapter.getItemCount();
		return position < count ? adapter.getItemViewType(position) : TYPE_FOOTER + position - count;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
			FrameLayout holderView = new FrameLayout(parent.getContext());
			holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(holderView) {
			};
		}
		return adapter.onCreateViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int count = adapter.getItemCount();
		if (position < count) {
			adapter.onBindViewHolder(holder, position);
			return;
		}
		FrameLayout holderView = (FrameLayout) holder.itemView;
		View footer = footers.get(position - count);
		if (footer.getParent() != holderView) {
			if (footer.getParent() != null) {
				((ViewGroup) footer.getParent()).removeView(footer);
			}
			holderView.removeAllViews();
			holderView.addView(footer);
		}
	}
}
