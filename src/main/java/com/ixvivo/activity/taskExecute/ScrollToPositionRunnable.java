/*
 * Runnable that focuses the activity's list view from touch mode and selects the item after
 * scrollPosition, clamped to the displayed list.
 */
package com.ixvivo.activity.taskExecute;

class ScrollToPositionRunnable implements Runnable {
	ScrollToPositionRunnable(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void run() {
		activity.mListView.requestFocusFromTouch();
		// Example: with 5 items and scrollPosition 4, position 5 is clamped to 4; with an empty
		// list it becomes -1, then 0.
		int position = activity.scrollPosition + 1;
		if (position > activity.displayedExecutes.size() - 1) {
			position = activity.displayedExecutes.size() - 1;
		}
		if (position < 0) {
			position = 0;
		}
		activity.mListView.setSelection(position);
	}
}
