/*
 * Pages the offline pay list. Pull down and pull up each record the edge user's id and enroll time
 * and set appendToTop, then call requestPage with "down" or "up" and that time.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.ListView;

import com.ixvivo.bean.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OffLinePayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskExecuteOffLinePayActivity activity;

	OffLinePayRefreshListener(final TaskExecuteOffLinePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.appendToTop = true;

		String lastTime = "";
		// With a null or empty list, lastTime stays empty and lastId keeps its previous value.
		if (activity.users != null && activity.users.size() > 0) {
			UserInfo user = activity.users.get(0);
			if (user != null) {
				lastTime = user.getEnrollTime();
				
				activity.lastId = user.getId();
			} else {
				activity.lastId = "";
			}
		}

		activity.requestPage("down", lastTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.appendToTop = false;

		String lastTime = "";
		if (activity.users != null && activity.users.size() > 0) {
			// Pull up keys on the last user instead of the first.
			UserInfo user = activity.users.get(activity.users.size()-1);
			if (user != null) {
				lastTime = user.getEnrollTime();

				activity.lastId = user.getId();
			} else {
				activity.lastId = "";
			}
		}

		activity.requestPage("up", lastTime);
	}
}
