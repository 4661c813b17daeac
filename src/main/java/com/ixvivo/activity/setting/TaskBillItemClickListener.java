/*
 * Opens the task detail screen for the tapped row, reading the task from the view's tag and
 * passing its id as the "taskid" extra.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;

class TaskBillItemClickListener implements View.OnClickListener {

	final TaskBillActivity activity;
	
	TaskBillItemClickListener(TaskBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AsopTask task = (AsopTask) v.getTag();
		Task taskb = new Task();
		// A copy failure is only printed; the screen still opens with the task id.
		try {
			ImageUtil.copyTaskFields(task, taskb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this.activity, TaskDetailActivity.class);
		intent.putExtra("taskid", task.getId());
		this.activity.startActivity(intent);
	}
	
}
