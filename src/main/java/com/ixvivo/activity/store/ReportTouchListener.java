/*
 * Makes the same report as ReportPoliticsClickListener, with the same reason text, but acts on the
 * touch-down of a gesture rather than on a click.
 */
package com.ixvivo.activity.store;

import android.view.MotionEvent;
import android.view.View;

class ReportTouchListener implements View.OnTouchListener {
	final MovieStoreDetailActivity activity;

	ReportTouchListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.feedback.setContent("违法、淫秽、暴力、政治敏感");
			activity.reportPopup.dismiss();
			activity.reportPopup = null;
			activity.choosePopup.dismiss();
			activity.choosePopup = null;
			activity.setBackgroundAlpha(1.0f);
			activity.sendFeedback();
		}
		// Returning false leaves the event unconsumed, so the view's other touch handling still
		// receives it.
		return false;
	}
}
