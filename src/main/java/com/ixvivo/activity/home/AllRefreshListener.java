/*
 * Pull-to-refresh listener for AllExampleListFragment: pulling down asks the fragment for the rank
 * list again by calling loadRankList with "down" and 0.
 */
package com.ixvivo.activity.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉时重新请求排行榜，上拉不做处理
 */
class AllRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final AllExampleListFragment fragment;

	AllRefreshListener(AllExampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadRankList("down", 0d);
	}

	/**
	 * Left empty, so a pull-up gesture starts no load from this listener.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
