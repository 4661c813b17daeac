/*
 * Keeps the indicator group in step with the flipper: at both the start and the end of a flip, the
 * displayed child index picks an id from TaskDetailActivity.indicatorIds, which must cover every
 * child, and that id is checked.
 */
package com.ixvivo.activity.detail;

import com.ixvivo.view.NotifiableViewFlipper;
import com.ixvivo.view.ViewFlipperListener;

/**
 * ViewFlipper切换时，同步选中对应的选项卡
 */
class FlipperTabSyncListener implements ViewFlipperListener {
	final TaskDetailActivity activity;

	FlipperTabSyncListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFlipStarted(NotifiableViewFlipper flipper) {
		int currentId = TaskDetailActivity.indicatorIds[flipper.getDisplayedChild()];
		activity.indicatorGroup.check(currentId);
	}

	@Override
	public void onFlipEnded(NotifiableViewFlipper flipper) {
		int currentId = TaskDetailActivity.indicatorIds[flipper.getDisplayedChild()];
		activity.indicatorGroup.check(currentId);
	}
}
