/*
 * Pull-to-refresh listener for LightListFragment's paged task list. Pulling down clears the list
 * and restarts at page 1. Pulling up loads the page that pageIndex points to.
 */
package com.ixvivo.activity.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 晒单列表的刷新：下拉时从第一页重新加载，上拉时加载下一页
 */
class LightRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final LightListFragment fragment;

	LightRefreshListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is cleared and pageIndex reset before loadTasks, so the first page replaces the
		// old rows instead of being added after them.
		fragment.taskList.clear();
		fragment.pageIndex = 1;
		fragment.loadTasks();
		fragment.adapter.notifyDataSetChanged();
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No reset here: the load uses pageIndex as earlier loads left it, and its rows are added
		// after the current ones.
		fragment.loadTasks();
		fragment.adapter.notifyDataSetChanged();
		refreshView.onRefreshComplete();
	}
}
