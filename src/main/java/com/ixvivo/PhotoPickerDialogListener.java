/*
 * Acts on the photo source dialog. Choice 0 starts the camera, which writes to the activity's
 * camera file, and any other choice opens a JPEG picker. Each path uses its own request code so
 * results can be told apart.
 */
package com.ixvivo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
	final NewPublishActivity activity;

	PhotoPickerDialogListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The URI is stored on the activity as well as passed as EXTRA_OUTPUT, so it stays
			// available after this call.
			activity.currentImageUri = Uri.fromFile(activity.cameraFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.currentImageUri);
			activity.startActivityForResult(intent, 204);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			// When isKitKatOrLater is set, the picker starts directly with REQUEST_CODE_CROP.
			// Otherwise it is wrapped in a chooser and uses code 202.
			if (activity.isKitKatOrLater) {
				activity.startActivityForResult(intent, activity.REQUEST_CODE_CROP);
			} else {
				activity.startActivityForResult(Intent.createChooser(intent, "选择照片"),
						202);
			}
		}
	}

}
