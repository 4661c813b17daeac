/*
 * Opens the task detail screen for a row of another user's task list; the row's view tag must hold
 * the AsopTask.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;

class OtherUserTaskDetailClickListener implements View.OnClickListener {
	
	final OtherUserCenterFragmentActivity activity;

	OtherUserTaskDetailClickListener(OtherUserCenterFragmentActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		AsopTask item = (AsopTask) v.getTag();
		Task task = new Task();
		// A failure while copying fields into task is only printed, and the click still opens the
		// detail screen because the intent reads item directly.
		try {
			ImageUtil.copyTaskFields(item, task);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The detail screen receives only the task id, under the "taskid" extra.
		Intent intent = new Intent(activity, TaskDetailActivity.class);
		intent.putExtra("taskid", item.getId());
		activity.startActivity(intent);
	}
}
