/*
 * Restores MeReceiveFragment's list scroll to one row below savedFirstPos, clamped to the list
 * bounds.
 */
package com.ixvivo.activity.setting;

class ReceiveScrollRunnable implements Runnable {
	final MeReceiveFragment fragment;

	ReceiveScrollRunnable(MeReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.requestFocusFromTouch();
		int selection = (fragment.savedFirstPos + 1);
		// For example savedFirstPos 4 with 3 tasks gives 5, clamped to 2; an empty list gives -1,
		// raised to 0.
		if(selection > fragment.tasks.size() - 1) {
			selection = fragment.tasks.size() - 1;
		}

		if(selection < 0) {
			selection = 0;
		}
		fragment.listView.setSelection(selection);
	}
}
