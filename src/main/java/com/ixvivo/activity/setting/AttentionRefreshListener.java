package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down redraws the list as it is; pull-up appends the next page. Both end with message 200,
 * which redraws the rows and ends the refresh state.
 */
class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AttentionPersonFragment fragment;

	AttentionRefreshListener(AttentionPersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.handler.sendEmptyMessage(200);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadPage();
		fragment.handler.sendEmptyMessage(200);
	}
}
