/*
 * Pull-to-refresh handler for another user's income list: each pull takes a boundary row, copies
 * its id into the activity's lastId, and passes its createTime to loadIncome along with the
 * direction.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OtherHomeIncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		
	final OtherHomePageActivity activity;
	
	OtherHomeIncomeRefreshListener(OtherHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With a null or empty list, createTime stays "" and lastId keeps its previous value; a
		// null boundary row clears lastId but still sends "".
		String createTime = "";
		if (activity.incomeList != null && activity.incomeList.size() > 0) {
			UserIncome income = activity.incomeList.get(0);
			if (income != null) {
				createTime = income.getCreateTime();
				activity.lastId = income.getId();
			} else {
				activity.lastId = "";
			}
		}
		// Pull-down uses the first row as the boundary.
		activity.loadIncome("down", createTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same as pull-down, but with the last row as the boundary.
		String createTime = "";
		if (activity.incomeList != null && activity.incomeList.size() > 0) {
			UserIncome income = activity.incomeList.get(activity.incomeList.size() - 1);
			if (income != null) {
				createTime = income.getCreateTime();
				activity.lastId = income.getId();
			} else {
				activity.lastId = "";
			}
		}
		activity.loadIncome("up", createTime);
	}
}
