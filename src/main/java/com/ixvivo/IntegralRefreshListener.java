/*
 * Drives pull-to-refresh on the points list. Pulling down marks a first load and requests from the
 * start. Pulling up requests the entries after the last loaded row's modify time, or starts over
 * when nothing is loaded.
 */
package com.ixvivo;

import android.widget.ListView;

import com.ixvivo.bean.ScoreAccountTransVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyIntegralActivity activity;

	IntegralRefreshListener(MyIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.firstLoad = true;
		activity.requestScoreList("", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.firstLoad = false;
		if (activity.dataList.size() > 0) {
			// mode keeps the first visible row so IntegralScrollRunnable can restore the position
			// after new rows arrive.
			activity.mode = activity.refreshListView.getFirstVisiblePosition();
			String time = activity.dataList.get(activity.dataList.size() - 1).getModifyTime();
			activity.requestScoreList("up", time);
		} else if (activity.dataList.size() == 0) {
			activity.requestScoreList("", "");
		}
	}
}
