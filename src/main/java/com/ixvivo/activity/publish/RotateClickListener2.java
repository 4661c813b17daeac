package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Turns the picture of the zoom crop screen by 90 degrees.
 */
class RotateClickListener2 implements View.OnClickListener {
	final CropZoomActivity activity;

	RotateClickListener2(CropZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rotateBitmapCopy();
		activity.cropView.setImageBitmap(activity.bitmap);
	}
}
