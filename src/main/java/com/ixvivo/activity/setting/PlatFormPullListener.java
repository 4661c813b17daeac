/*
 * Pull-to-refresh listener for MeFragment that starts a LoadTaskAsyncTask keyed on the register
 * time of the item at the matching edge of the list.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.PlatFormTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlatFormPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MeFragment fragment;

	PlatFormPullListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list neither pull starts a load.
		if (fragment.tasks.size() > 0) {
			PlatFormTask task = fragment.tasks.get(0);
			// The cursor is the decimal text of the millisecond time, so 1500000000000 becomes
			// "1500000000000".
			new LoadTaskAsyncTask(fragment, new StringBuilder(String.valueOf(task.getRegisterTimeMillis())).toString(), "down")
					.execute(new Void[0]);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.tasks.size() > 0) {
			// Pull-down sends the first item's register time with "down", pull-up the last item's with "up".
			PlatFormTask task = fragment.tasks.get(fragment.tasks.size() - 1);
			new LoadTaskAsyncTask(fragment, new StringBuilder(String.valueOf(task.getRegisterTimeMillis())).toString(), "up")
					.execute(new Void[0]);
		}
	}
}
