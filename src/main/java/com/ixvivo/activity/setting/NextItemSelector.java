/*
 * Runnable that moves the owning activity's list selection one row past scrollPosition, clamped to
 * the task list.
 */
package com.ixvivo.activity.setting;

class NextItemSelector implements Runnable {

	final OrgOrFriendHomePageActivity activity;;

	NextItemSelector(OrgOrFriendHomePageActivity activity){
		this.activity = activity;
	}

	public void run() {
		activity.mListView.requestFocusFromTouch();
		// With 5 tasks and scrollPosition 4, index 5 clamps to 4, and an empty list gives -1,
		// which then becomes 0.
		int index = activity.scrollPosition+1;
		if (index > activity.taskList.size() - 1) {
			index = activity.taskList.size() - 1;
		}
		if (index < 0) {
			index = 0;
		}
		activity.mListView.setSelection(index);

	}
}
