package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Turns the picture of the zoom crop screen by 90 degrees.
 */
class ZoomRotateClickListener implements View.OnClickListener {
	final CropZoomActivity activity;

	ZoomRotateClickListener(CropZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rotateBitmapCopy();
		activity.cropView.setImageBitmap(activity.bitmap);
	}
}
