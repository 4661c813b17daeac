/*
 * Handles the choice in the image source dialog of publish step two: item 0 starts the camera
 * writing into activity.cameraFile, any other item opens a JPEG content picker, and the result
 * returns to the activity under the request code used.
 */
package com.ixvivo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选择图片来源：第一项拍照（存到 cameraFile），其它项从相册选一张 JPEG
 */
class ImageSourceListener implements DialogInterface.OnClickListener {

	final PublishTwoActivity activity;

	ImageSourceListener(PublishTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent, PublishTwoActivity.REQUEST_CAPTURE_IMAGE);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			// On KitKat or later the picker starts directly with REQUEST_CROP; earlier versions go
			// through a chooser with REQUEST_PICK_IMAGE.
			if (activity.isKitKatOrLater) {
				activity.startActivityForResult(intent, activity.REQUEST_CROP);
			} else {
				activity.startActivityForResult(Intent.createChooser(intent, "选择照片"),
						PublishTwoActivity.REQUEST_PICK_IMAGE);
			}
		}
	}
}
