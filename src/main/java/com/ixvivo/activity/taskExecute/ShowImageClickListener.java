/*
 * Click handler bound to one image position: it opens ShowPerfectlyImgActivity, passing that
 * position as "number" and the clicked view's tag string as "taskExecuteImgSrcs".
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class ShowImageClickListener implements View.OnClickListener {
	/**
	 * The position is fixed when the listener is created, so each image view needs its own
	 * instance.
	 */
	ShowImageClickListener(TaskExecuteDisplayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	final TaskExecuteDisplayActivity activity;
	private final int position;

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("number", position);
		// The tag must be a String or null, or the cast throws ClassCastException.
		intent.putExtra("taskExecuteImgSrcs", (String) v.getTag());
		intent.setClass(activity, ShowPerfectlyImgActivity.class);
		activity.startActivity(intent);
	}
}
