package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the published tasks from the start (the list is emptied first, since loads
 * append); pull-up pages on from the last row's orderTime, keeping the first visible row.
 */
class TaskRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyPublishFragment fragment;

	TaskRefreshListener(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.tasks.clear();
		fragment.requestTasks("down", null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.tasks.size() > 0) {
			fragment.lastPosition = fragment.mListView.getFirstVisiblePosition();
			fragment.requestTasks("up", fragment.tasks.get(fragment.tasks.size() - 1).getOrderTime());
		} else {
			fragment.mPullRefreshListView.onRefreshComplete();
		}
	}
}
