package com.ixvivo.activity.setting;

/**
 * Posted after a pull-up load: selects the row after the one first visible before loading, kept
 * inside the list.
 */
class PublishScrollRunnable implements Runnable {
	final MePublishFragment fragment;

	PublishScrollRunnable(MePublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mListView.requestFocusFromTouch();
		int selection = fragment.savedFirstPos + 1;
		if (selection > fragment.tasks.size() - 1) {
			selection = fragment.tasks.size() - 1;
		}
		if (selection < 0) {
			selection = 0;
		}
		fragment.mListView.setSelection(selection);
	}
}
