package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

import java.util.ArrayList;

/**
 * Tap on an image of the work preview: opens the full-screen viewer over the preview's images at
 * this one.
 */
class ReportElseClickListener implements View.OnClickListener {

	final ExecuteTaskPreviewActivity activity;
	private final int position;
	private final ArrayList<String> images;

	ReportElseClickListener(ExecuteTaskPreviewActivity activity, int position, ArrayList<String> images) {
		this.activity = activity;
		this.position = position;
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The viewer takes a 1-based number.
		intent.putExtra("number", position + 1);
		intent.putExtra("taskExecuteImgSrcs", activity.joinWithComma(images));
		intent.setClass(activity, ShowPerfectlyImgActivity.class);
		activity.startActivity(intent);
	}
}
