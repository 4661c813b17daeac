package com.ixvivo.activity.store;

import android.view.View;

/**
 * Runs once descText has laid out its lines: more than 3 lines are folded to 3 with a "read more"
 * label; shorter text is shown in full with no label. An expanded text ("收起") is left alone.
 */
class DescExpandTask implements Runnable {
	final StoreDetailActivity activity;

	DescExpandTask(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.showHideButton.getText().toString().equals("收起")) {
			return;
		}
		if (activity.descText.getLineCount() > 3) {
			activity.descText.setMaxLines(3);
			activity.showHideButton.setText("查看全文》");
			activity.showHideButton.setVisibility(View.VISIBLE);
		} else {
			activity.descText.setMaxLines(1000);
			activity.showHideButton.setVisibility(View.GONE);
		}
	}
}
