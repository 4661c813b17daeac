package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Rotates the picture of the crop screen by 90 degrees and places the crop area again.
 */
class RotateClickListener implements View.OnClickListener {
	final CropActivity activity;

	RotateClickListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restartFaceDetection();
	}
}
