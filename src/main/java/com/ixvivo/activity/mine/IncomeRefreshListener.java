/*
 * Pull-to-refresh listener for the income list. Pulling down empties the current list and reloads
 * with direction "down"; pulling up requests direction "up". Both pass an empty start marker to
 * the activity's loadIncomes, so the rows already loaded never set the request's starting point.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final IncomeActivity activity;

    IncomeRefreshListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向下拉取
        activity.incomeList.clear();
        if (activity.incomeList != null && activity.incomeList.size() > 0) {
            UserIncome  temp = activity.incomeList.get(0);
        }

        String temp = "down";
        String startRecordMinTemp = "";
        // The list is already empty when this request goes out.
        activity.loadIncomes(temp, startRecordMinTemp);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向上拉取
        if (activity.incomeList != null && activity.incomeList.size() > 0) {
            UserIncome temp = activity.incomeList.get(activity.incomeList.size() - 1);
        }

        // Unlike the down pull, the existing rows stay in place while the up request runs.
        String temp = "up";
        String startRecordMinTemp = "";
        activity.loadIncomes(temp, startRecordMinTemp);
    }
}
