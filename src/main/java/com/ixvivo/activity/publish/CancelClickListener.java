package com.ixvivo.activity.publish;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel: on the crop screen it leaves cropping the way the back key does; in the publish
 * preview's confirmation it closes the dialog.
 */
class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final CropActivity activity;
	final PublishNewPreviewActivity previewActivity;

	CancelClickListener(CropActivity activity) {
		this.activity = activity;
		this.previewActivity = null;
	}

	CancelClickListener(PublishNewPreviewActivity previewActivity) {
		this.activity = null;
		this.previewActivity = previewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
