/*
 * Drives paging of the task-bill list. Pull-down sets isRefresh and requests with the first row's
 * creation time; pull-up requests with the last row's time. With a null or empty list the time is
 * empty.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskBill;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskBillPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskBillActivity activity;
	
	TaskBillPullListener(TaskBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.isRefresh = true;
		String createTime = "";
		if(this.activity.billList != null && this.activity.billList.size()>0){
			AsopTaskBill bill = this.activity.billList.get(0);
			createTime = bill.getCreateTime();
		}
		this.activity.requestBills("down",createTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up first serves bills already held in pendingBills, moving one per pull to the end
		// of billList without a request; it fetches only when that queue is empty.
		if (this.activity.pendingBills != null && this.activity.pendingBills.size() > 0) {
			this.activity.billList.add(this.activity.pendingBills.remove(0));
			this.activity.onLoadFinished();
		} else {
			this.activity.isRefresh = false;
			String createTime = "";
			if(this.activity.billList != null && this.activity.billList.size()>0){
				AsopTaskBill bill = this.activity.billList.get(this.activity.billList.size()-1);
				createTime = bill.getCreateTime();
			}
			this.activity.requestBills("up",createTime);
		}
	}

	
}
