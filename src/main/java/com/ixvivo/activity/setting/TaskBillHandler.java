/*
 * Handles task-bill results on the handler's thread: 200 closes the dialog and refreshes the list,
 * and 600 only closes the dialog.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class TaskBillHandler extends Handler {

	final TaskBillActivity activity;
	
	TaskBillHandler(TaskBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			this.activity.dismissDialog();
			this.refreshList();
			break;
		case 600:
			this.activity.dismissDialog();
			break;
		}
	}
	
	private void refreshList() {
		this.activity.adapter.notifyDataSetChanged();
		ListView mListView = this.activity.mPullRefreshListView.getRefreshableView();
		// Scrolls to the first row of the current page; pageIndex 3 with pageSize 10 gives 21.
		int selIndex = ((this.activity.pageIndex-1)*this.activity.pageSize)+1;
		mListView.setSelection(selIndex);
		this.activity.mPullRefreshListView.onRefreshComplete();
	}

}
