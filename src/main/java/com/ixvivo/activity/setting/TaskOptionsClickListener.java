/*
 * Passes the MyTaskExecute tagged on the clicked view to the activity's processPendingTask. The
 * view must carry that tag type, or the cast throws.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.MyTaskExecute;

/**
 * 
 * 处理任务选择事件
 */
class TaskOptionsClickListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	TaskOptionsClickListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
		activity.processPendingTask(taskExecute);
		
	}

}
