package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Saves the chosen crop area of the crop screen.
 */
class SaveClickListener implements View.OnClickListener {
	final CropActivity activity;

	SaveClickListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveCrop();
	}
}
