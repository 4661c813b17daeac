/*
 * Click handler for the "most liked" order option: it greys the given button, closes the order
 * popup, shows the order label, then clears the list and reloads it in that order.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class SortByLikesClickListener implements View.OnClickListener {
	SortByLikesClickListener(TaskExecuteDisplayActivity activity, TextView button) {
		this.activity = activity;
		this.button = button;
	}

	final TaskExecuteDisplayActivity activity;
	private final TextView button;

	public void onClick(View v) {
		button.setBackgroundColor(activity.getResources().getColor(R.color.graysecondcolor));
		activity.orderPopup.dismiss();
		activity.setBackgroundAlpha(1f);
		activity.orderText.setVisibility(View.VISIBLE);
		activity.orderText.setText("点赞最多");
		// The list is cleared and firstLoad is set before loading, so the new results replace the
		// previous order instead of joining it.
		activity.displayedExecutes.clear();
		activity.firstLoad = true;
		activity.lastId = "";
		// Only isOrderSupport is left true; the other four order flags are cleared.
		activity.isOrderTime2 = false;
		activity.isOrderLike = false;
		activity.isOrderDefault = false;
		activity.isOrderSupport = true;
		activity.isOrderShare = false;
		activity.loadExecutes("down", "", null, "2");
	}
}
