/*
 * Pull-to-refresh listener for the pay list; its pull-down and pull-up handlers are both empty, so
 * pulling requests no data.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskExecutePayActivity activity;

	PayRefreshListener(final TaskExecutePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
