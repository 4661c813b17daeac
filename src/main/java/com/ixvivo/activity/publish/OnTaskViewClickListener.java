package com.ixvivo.activity.publish;

/**
 * Told by the publish task form when the task is to be viewed before publishing.
 */
public interface OnTaskViewClickListener {
	void onTaskViewClick();
}
