/*
 * Stand-in for com.chanven.lib.cptr.loadmore.OnLoadMoreListener of Chanven's
 * CommonPullToRefresh, which no registry serves.
 */
package com.chanven.lib.cptr.loadmore;

/** Called when the list of a PtrFrameLayout with load-more enabled is scrolled to its end. */
public interface OnLoadMoreListener {

	void loadMore();
}
