/*
 * Pull-to-refresh listener for TaskBillActivity. Pulling down resets to a first load with no
 * paging. Pulling up pages from the last bill's create time in direction "up", or reloads from
 * scratch when the list is empty.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for TaskBillActivity.
 */
class TaskBillRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TaskBillActivity activity;

    TaskBillRefreshListener(TaskBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.firstLoad = true;
        activity.loadBills("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.firstLoad = false;
        if (activity.bills.size() > 0) {
            // The first visible row is saved in pageIndex so TaskBillScrollRunnable can restore
            // the list position after new bills arrive.
            activity.pageIndex = activity.mPullRefreshListView.getFirstVisiblePosition();
            String time = activity.bills.get(activity.bills.size() - 1).getCreateTime();
            activity.loadBills("up", time);
        } else if (activity.bills.size() == 0) {
            activity.loadBills("", "");
        }
    }
}
