/*
 * Click handler for a row's "more" control: it finds the row the clicked view belongs to and opens
 * the share dialog for that row's task.
 */
package com.ixvivo.activity.home;

import android.view.View;

/**
 * 行内“更多”：打开该行任务的分享框
 */
class ImageClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	ImageClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getPositionForView counts header rows as well, so the header count is subtracted; with
		// one header, the first task row gives 1 - 1 = 0.
		int position = fragment.listView.getPositionForView(v) - fragment.listView.getHeaderViewsCount();
		// Skips clicks that map to a header, to a footer, or to no row at all (-1).
		if (position >= 0 && position < fragment.taskList.size()) {
			fragment.showShareDialog(fragment.taskList.get(position));
		}
	}
}
