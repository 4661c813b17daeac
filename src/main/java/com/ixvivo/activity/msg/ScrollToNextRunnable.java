/*
 * Focuses the notice list and selects the row after the saved offset, clamped to the list bounds.
 */
package com.ixvivo.activity.msg;

class ScrollToNextRunnable implements Runnable {

	final NoticeMessageActivity activity;

	ScrollToNextRunnable(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void run() {
		activity.mListView.requestFocusFromTouch();
		// With offset 3 and 10 notices it selects row 4. Offset 9 gives 10, which is clamped to 9.
		// An empty list gives -1, which is raised to 0.
		int position = activity.offset + 1;
		if (position > (activity.notices.size() - 1)) {
			position = activity.notices.size() - 1;
		}
		if (position < 0) {
			position = 0;
		}
		activity.mListView.setSelection(position);
	}
}
