package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvivo.bean.AsopTaskExt;

/**
 * Pull-down asks for tasks collected after the first row (put in front), pull-up for those before
 * the last row; the boundary row's id goes as lastId and its collectTime as cursor.
 */
class CollectTaskRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MeCollectTaskFragment fragment;

	CollectTaskRefreshListener(MeCollectTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadingMore = true;
		fragment.loadTasks("down", boundary(0));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadingMore = false;
		fragment.loadTasks("up", boundary(fragment.collectedTasks.size() - 1));
	}

	private String boundary(int index) {
		fragment.lastId = "";
		if (fragment.collectedTasks.size() > 0) {
			AsopTaskExt task = fragment.collectedTasks.get(index);
			fragment.lastId = task.getId();
			return task.getCollectTime();
		}
		return "";
	}
}
