/*
 * Drives pull-to-refresh for the notice list. It sets the activity's offset, refreshing flag and
 * paging cursor, then calls requestNotices with a direction mark.
 */
package com.ixvivo.activity.msg;

import android.widget.ListView;

import com.ixvivo.bean.AsopNoticeDb;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final NoticeMessageActivity activity;

	NoticeRefreshListener(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets offset to 0, empties notices and sends "down" with an empty createTime.
		activity.offset = 0;
		activity.refreshing = true;
		activity.notices.clear();
		if (activity.notices != null && activity.notices.size() > 0) {
			AsopNoticeDb _notice = activity.notices.get(0);
			if (_notice != null) {
				activity.lastId = "";
			} else {
				activity.lastId = "";
			}
		}
		String mark = "down";
		String createTime = "";
		activity.requestNotices(mark, createTime);
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// The first visible row is saved in offset. ScrollToNextRunnable reads it to select the
		// row after it.
		activity.offset = activity.mListView.getFirstVisiblePosition();
		activity.refreshing = false;
		String mark = "up";
		String createTime = "";
		// With notices present, the last notice's createTime and id become the cursor. An empty
		// list sends an empty createTime and keeps the current lastId.
		if (activity.notices != null && activity.notices.size() > 0) {
			AsopNoticeDb _notice = activity.notices.get(activity.notices
					.size() - 1);
			if (_notice != null) {
				createTime = _notice.getCreateTime();
				activity.lastId = _notice.getId();
			} else {
				activity.lastId = "";
			}
		}
		activity.requestNotices(mark, createTime);
	}

}
