/*
 * Maps pull gestures on the org wallet bill list to loadTaskBills calls. It sets the activity's
 * refreshing flag to true for pull-down and to false for pull-up before loading.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskBill;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrgWalletRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrgWalletActivity activity;

    OrgWalletRefreshListener(OrgWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads from the start with no direction and no cursor.
        activity.refreshing = true;
        //下拉
        activity.loadTaskBills("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshing = false;
        //上拉
        if (activity.billList.size() > 0) {
            // The first visible position is saved in page so that OrgWalletSelectNextRunnable can
            // select the row after it once older rows arrive.
            activity.page = activity.pullRefreshList.getFirstVisiblePosition();
            // The last bill's creation time is the cursor for the older page. An empty list falls
            // back to a full reload instead.
            String time = activity.billList.get(activity.billList.size() - 1).getCreateTime();
            activity.loadTaskBills("up", time);
        } else if (activity.billList.size() == 0) {
            activity.loadTaskBills("", "");
        }
    }
}
