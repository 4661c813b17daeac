/*
 * Calls the fragment's loadMore whenever the pull-to-refresh list reports that its last item has
 * become visible, so paging continues as the user scrolls.
 */
package com.ixvivo.activity.setting;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * 列表滑到最后一项时加载更多
 * 
 */
class FragmentRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	MeReceiveFragment fragment;

	FragmentRefreshListener(MeReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		fragment.loadMore();
	}

}
