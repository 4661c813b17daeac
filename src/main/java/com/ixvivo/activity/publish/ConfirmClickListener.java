package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Saves the framed area of the zoom crop screen and goes on.
 */
class ConfirmClickListener implements View.OnClickListener {
	final CropZoomActivity activity;

	ConfirmClickListener(CropZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captureScreen();
	}
}
