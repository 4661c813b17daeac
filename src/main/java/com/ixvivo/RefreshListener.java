/*
 * Pull-to-refresh callbacks of the collected shops list: pull-down sets firstLoad and requests
 * from the start with "" and 0.0, pull-up requests "up" after the last shop's orderTime.
 */
package com.ixvivo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 收藏的铺子列表刷新：下拉从第一页重新加载，上拉按最后一个铺子的 orderTime 加载更多
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final CollectStoreActivity activity;

	RefreshListener(CollectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.firstLoad = true;
		activity.requestShops("", 0.0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Saves the first visible position for ListScrollRunnable and clears firstLoad; with no
		// shops nothing is requested.
		activity.pageNum = activity.listView.getFirstVisiblePosition();
		activity.firstLoad = false;
		if (activity.shops.size() > 0) {
			activity.requestShops("up", activity.shops.get(activity.shops.size() - 1).getOrderTime());
		}
	}
}
