/*
 * Opens TaskDetailActivity for the MyTaskExecute tagged on the clicked view and passes its task id
 * in the "taskid" extra. It uses getTaskId, not the execution's own id.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.MyTaskExecute;

/**
 * 
 * 转到任务详情
 * 
 */
class OpenTaskDetailListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	OpenTaskDetailListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
		Intent intent = new Intent(activity, TaskDetailActivity.class);
		intent.putExtra("taskid", taskExecute.getTaskId());
		activity.startActivity(intent);
	}

}
