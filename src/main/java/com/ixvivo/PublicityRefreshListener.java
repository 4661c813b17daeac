/*
 * Pull-to-refresh callbacks of the task publicity list: pull-down sets firstLoad and requests with
 * empty direction and time, pull-up requests "up" with the modifyTime of the last loaded item.
 */
package com.ixvivo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 任务公示列表刷新：下拉从第一页重新加载，上拉按最后一条的修改时间加载更早的
 */
class PublicityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskPublicityActivity activity;

	PublicityRefreshListener(TaskPublicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.firstLoad = true;
		activity.requestExhibitions("", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The saved first visible position is read by PublicityScrollRunnable afterwards; with a
		// null or empty list no request is sent.
		activity.pageNumber = activity.listView.getFirstVisiblePosition();
		if (activity.exhibitions != null && activity.exhibitions.size() > 0) {
			activity.requestExhibitions("up",
					activity.exhibitions.get(activity.exhibitions.size() - 1).getModifyTime());
		}
	}
}
