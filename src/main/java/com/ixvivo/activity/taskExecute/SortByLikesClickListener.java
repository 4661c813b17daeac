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

	/**
	 * Clears rows and paging like the time sorts, but sends an empty time and a null sort. Only
	 * the last argument "2" selects this order.
	 */
	public void onClick(View v) {
		button.setBackgroundColor(R.color.graysecondcolor);
		activity.filterPopup.dismiss();
		activity.setBackgroundAlpha(1f);
		activity.overlayText.setVisibility(View.VISIBLE);
		activity.overlayText.setText("点赞最多");
		activity.executeList.clear();
		activity.isFirstLoad = true;
		activity.lastId = "";
		activity.isTabOneSelected = false;
		activity.isTabUnusedSelected = false;
		activity.isTabTwoSelected = true;
		activity.isTabThreeSelected = false;
		activity.isTabFourSelected = false;
		activity.getTaskExecuteList("down", "", null, "2");
	}
}
