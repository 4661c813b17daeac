/*
 * Click handler on a task row's enroll icon that hands the tagged Task to the home page's
 * enrollTask, unless isRecentRefresh returns true first.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.Task;
import com.ixvivo.activity.util.ImageUtil;

class TaskItemClickListener implements View.OnClickListener {
	
	final OrgOrFriendTaskAdapter adapter;
	
	TaskItemClickListener(OrgOrFriendTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if (ImageUtil.isRecentRefresh(2000L)) {
			return;
		}
		Task task = (Task) v.getTag();
		adapter.activity.enrollTask(task);
	}
}
