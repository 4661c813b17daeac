package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvivo.bean.UserInfo;

/**
 * Pull-to-refresh of the fans list: pull-down reloads from the start, pull-up pages on from the
 * last fan (its id as last id, its createTime as cursor).
 */
class UniversityPickCallback implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FansActivity activity;

	UniversityPickCallback(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.users.clear();
		activity.lastCreateTime = "";
		activity.loadAttentions("down", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.users.size() > 0) {
			UserInfo last = activity.users.get(activity.users.size() - 1);
			activity.lastCreateTime = last.getId();
			activity.loadAttentions("up", last.getCreateTime());
		} else {
			activity.loadAttentions("down", "");
		}
	}
}
