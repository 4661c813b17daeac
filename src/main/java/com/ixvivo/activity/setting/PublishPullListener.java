/*
 * Pull-to-refresh listener for MePublishFragment that reloads from the top on pull-down and pages
 * from the last item on pull-up, keeping scroll and cursor state in the fragment.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.GrabTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublishPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MePublishFragment fragment;

	PublishPullListener(MePublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down marks a full refresh, resets the saved position and empties the list before
		// requesting with a null cursor.
		fragment.isRefreshing = true;
		fragment.savedFirstPos = 0;
		fragment.tasks.clear();
		Double orderTime = Double.valueOf(0);
		if(fragment.tasks != null && fragment.tasks.size() > 0) {
			orderTime = Double.valueOf(fragment.tasks.get(0).getOrderTime());
		}
		this.fragment.pullTasks("down", null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.isRefreshing = false;
		GrabTask lastTask = fragment.tasks.size() > 0
				? fragment.tasks.get(fragment.tasks.size() - 1) : null;
		// Pull-up saves the first visible row and passes the last task's enroll time as cursor,
		// storing its id in fragment.taskId; an empty list sends an empty cursor.
		fragment.savedFirstPos = fragment.mListView.getFirstVisiblePosition();
		String enrollTime = "";
		if(fragment.tasks != null && fragment.tasks.size() > 0) {
			enrollTime = lastTask.getEnrollTime();
			fragment.taskId = lastTask.getId();
		}
		this.fragment.pullTasks("up", enrollTime);
	}
}
