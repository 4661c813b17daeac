package com.ixvivo.activity.setting;

/**
 * Posted after a page is appended: selects the row after lastPosition, kept inside the list.
 */
class ListUpdateRunnable implements Runnable {
	final MyPublishFragment fragment;

	ListUpdateRunnable(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mListView.requestFocusFromTouch();
		int index = fragment.lastPosition + 1;
		if (index > fragment.tasks.size() - 1) {
			index = fragment.tasks.size() - 1;
		}
		if (index < 0) {
			index = 0;
		}
		fragment.mListView.setSelection(index);
	}
}
