/*
 * Row click handler: stores its fixed row position as the activity's clickedPostion, resets
 * tabIndex to -1 and makes the adapter redraw its rows.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * 列表单击select监听器
 */
class SelectItemClickListener implements View.OnClickListener {

	final TaskExecuteAdapter owner;
	final int position;

	SelectItemClickListener(TaskExecuteAdapter owner, int i) {
		this.owner = owner;
		position = i;
	}

	public void onClick(View view) {
		owner.activity.clickedPostion = position;
		owner.activity.tabIndex = -1;
		owner.activity.adapter.notifyDataSetChanged();
	}
}
