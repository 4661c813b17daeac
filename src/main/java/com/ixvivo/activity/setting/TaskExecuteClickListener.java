/*
 * Click handler that turns the AsopTask in the clicked view's tag into a Task and opens the task
 * execution display page with it.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;

class TaskExecuteClickListener implements View.OnClickListener {
	
	final OtherUserCenterFragmentActivity activity;

	TaskExecuteClickListener(OtherUserCenterFragmentActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		AsopTask item = (AsopTask) v.getTag();
		Task task = new Task();
		try {
			ImageUtil.copyTaskFields(item, task);
		} catch (Exception ex) {
			// A failed copy is only logged, and the page still opens with whatever fields were
			// set.
			ex.printStackTrace();
		}
		activity.jump2Page(TaskExecuteDisplayActivity.class, task);
	}
}
