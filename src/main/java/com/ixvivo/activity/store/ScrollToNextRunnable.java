/*
 * Moves the detail list's selection to one row past selectPosition, clamped to the range of items.
 */
package com.ixvivo.activity.store;

class ScrollToNextRunnable implements Runnable {
	final MovieStoreDetailActivity activity;

	ScrollToNextRunnable(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.requestFocusFromTouch();
		int selection = activity.selectPosition + 1;
		// With 5 items and selectPosition 4, the target 5 is clamped to 4. With no items, the
		// clamp gives -1, which the next line raises to 0.
		selection = selection > activity.items.size() - 1 ? (activity.items.size() - 1)
				: selection;
		selection = selection < 0 ? 0 : selection;
		activity.listView.setSelection(selection);
	}
}
