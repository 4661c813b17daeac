/*
 * Drives pull-to-refresh for the private-letter list. Each direction sets the activity's
 * refreshing flag and lastId, then calls requestInbox with a direction mark and a createTime
 * cursor.
 */
package com.ixvivo.activity.msg;

import android.widget.ListView;

import com.ixvivo.bean.AsopInboxDb;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InboxRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PrivateLetterMessageActivity activity;

	InboxRefreshListener(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		activity.refreshing = true;
		activity.inboxes.clear();
		if (activity.inboxes != null && activity.inboxes.size() > 0) {
			AsopInboxDb _inbox = activity.inboxes.get(0);
			if (_inbox != null) {
				activity.lastId = "";
			} else {
				activity.lastId = "";
			}
		}
		// Whatever happened above, pull-down ends with an empty list, lastId "" and an empty
		// createTime, so no cursor is sent.
		activity.lastId = "";
		String mark = "down";
		String createTime = "";
		activity.requestInbox(mark, createTime);
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		activity.refreshing = false;
		String mark = "up";
		String createTime = "";
		// Pull-up pages from the last loaded inbox. With three items it sends the third item's
		// createTime and stores its id in lastId. An empty list sends "" and leaves lastId
		// unchanged.
		if (activity.inboxes != null && activity.inboxes.size() > 0) {
			AsopInboxDb _inbox = activity.inboxes.get(activity.inboxes.size() - 1);
			if (_inbox != null) {
				createTime = _inbox.getCreateTime();
				activity.lastId = _inbox.getId();
			} else {
				activity.lastId = "";
			}
		}
		activity.requestInbox(mark, createTime);
	}

}
