/*
 * Pull-to-refresh handler for the organisation or friend home page task list: each pull sets the
 * activity's refresh flag and scroll position, then asks loadTaskList for a page in the pull's
 * direction.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.Task;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrgOrFriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		
	final OrgOrFriendHomePageActivity activity;
	
	OrgOrFriendRefreshListener(OrgOrFriendHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets scrollPosition to 0 and empties the list before a "down" load with a
		// null cursor.
		activity.isRefresh = true;
		activity.scrollPosition = 0;
		activity.taskList.clear();
		Double orderTime = 0.0;
		if (activity.taskList != null && activity.taskList.size() > 0) {
			orderTime = ((Task) activity.taskList.get(0)).getOrderTime();
		} else {
			orderTime = 0.0;
		}
		activity.loadTaskList("down", null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isRefresh = false;
		// Pull-up remembers the first visible row and pages on from the last task's orderTime; an
		// empty list sends 0.0.
		activity.scrollPosition = activity.mListView.getFirstVisiblePosition();
		Double orderTime = 0.0;
		if (activity.taskList != null && activity.taskList.size() > 0) {
			orderTime = ((Task) activity.taskList.get(activity.taskList.size() - 1)).getOrderTime();
		} else {
			orderTime = 0.0;
		}
		activity.loadTaskList("up", orderTime);
	}
}
