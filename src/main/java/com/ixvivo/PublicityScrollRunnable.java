/*
 * Restores the task publicity list position after loading more.
 */
package com.ixvivo;

/**
 * 加载更多后，把列表停在加载前第一条可见项的下一条
 */
class PublicityScrollRunnable implements Runnable {

	final TaskPublicityActivity activity;

	PublicityScrollRunnable(TaskPublicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.requestFocusFromTouch();
		// pageNumber 3 with 10 items selects 4; with 2 items it clamps to 1; an empty list ends at
		// 0.
		int position = activity.pageNumber + 1;
		if (position > activity.exhibitions.size() - 1) {
			position = activity.exhibitions.size() - 1;
		}
		if (position < 0) {
			position = 0;
		}
		activity.listView.setSelection(position);
	}
}
