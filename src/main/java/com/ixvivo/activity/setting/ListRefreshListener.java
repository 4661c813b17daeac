/*
 * Pull-to-refresh callbacks for the fragment's task list. Pulling down clears the list, the paging
 * anchor and the saved scroll state, then requests a fresh page. Pulling up calls loadMore, the
 * same call the last-item listener makes.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.GrabTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final MeReceiveFragment fragment;
	
	ListRefreshListener(MeReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.isPullDown = true;
		// 下拉刷新
		fragment.tasks.clear();
		fragment.lastTaskId = "";
		if (fragment.tasks != null && fragment.tasks.size() > 0) {
			GrabTask lastTask = fragment.tasks.get(0);
			if (lastTask != null) {
				lastTask.getEnrollTime();
				fragment.lastTaskId = "";
			}else {
				fragment.lastTaskId = "";
			}
		}
		
		fragment.savedFirstPos = 0;
		fragment.savedTop = 0;
		// Requests with direction "down", an empty anchor id and type "2"; the empty id matches
		// the cleared lastTaskId.
		fragment.requestTasks("down", "", "2");
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadMore();
	}

}
