package com.ixvivo.activity.setting;

/**
 * Posted after a pull-down load: scrolls the collected tasks back to the top.
 */
class ScrollToTopTask implements Runnable {
	final MeCollectTaskFragment fragment;

	ScrollToTopTask(MeCollectTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollToTop();
	}
}
