package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down asks for incomes newer than the first row, pull-up for older than the last; the
 * boundary row's id goes as lastId and its createTime as cursor.
 */
class IncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final IncomeActivity activity;

	IncomeRefreshListener(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadIncomeData("down", boundary(0));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadIncomeData("up", boundary(activity.incomeList.size() - 1));
	}

	private String boundary(int index) {
		String createTime = "";
		activity.lastId = "";
		if (activity.incomeList.size() > 0) {
			UserIncome income = activity.incomeList.get(index);
			if (income != null) {
				createTime = income.getCreateTime();
				activity.lastId = income.getId();
			}
		}
		return createTime;
	}
}
