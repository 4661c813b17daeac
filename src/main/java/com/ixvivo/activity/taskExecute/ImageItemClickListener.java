package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

/**
 * Tap on an image of the work detail: opens the full-screen viewer over the work's images at this
 * one.
 */
class ImageItemClickListener implements View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	private final int position;

	ImageItemClickListener(TaskExecuteNewDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The viewer takes a 1-based number and the work's comma-separated image URLs.
		intent.putExtra("number", position + 1);
		intent.putExtra("taskExecuteImgSrcs", activity.taskExecute.getImgUrl());
		intent.setClass(activity, ShowPerfectlyImgActivity.class);
		activity.startActivity(intent);
	}
}
