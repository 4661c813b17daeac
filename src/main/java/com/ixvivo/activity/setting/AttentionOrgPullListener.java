package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.Attention;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handlers reload the list. While the list is empty, pull-down still reloads and pull-up
 * only ends the refresh.
 */
class AttentionOrgPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AttentionOrgFragment fragment;

	AttentionOrgPullListener(AttentionOrgFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down sends an empty time, direction "down" and page "1".
		new AttentionLoadTask(fragment, "", "down", "1").execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.attentionList.size() > 0) {
			Attention lastItem = fragment.attentionList.get(fragment.attentionList.size() - 1);
			// Pull-up sends the createTime of the last item as the time. A null time becomes the text
			// "null".
			new AttentionLoadTask(fragment, new StringBuilder(String.valueOf(
					lastItem.getCreateTime())).toString(), "up", "1").execute();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
