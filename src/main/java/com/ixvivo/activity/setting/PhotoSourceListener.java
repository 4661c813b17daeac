/*
 * Acts on the choice made in the photo-source dialog by starting the matching activity for a
 * result, so the picked or captured image returns to ModifySchoolFriendUserInfoActivity under its
 * request code.
 */
package com.ixvivo.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Item 0 ("拍照") opens the camera writing to cameraFile; item 1 ("相册") opens the picker, a
 * document picker on modern devices.
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {
	final ModifySchoolFriendUserInfoActivity activity;

	PhotoSourceListener(ModifySchoolFriendUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index other than 1 takes the camera branch, not just 0.
		if (which == 1) {
			Intent intent;
			if (activity.modernDevice) {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
			} else {
				intent = new Intent(Intent.ACTION_PICK);
			}
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, activity.galleryRequestCode);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its picture to the file URI of cameraFile, which is passed as
			// EXTRA_OUTPUT.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent, ModifySchoolFriendUserInfoActivity.REQUEST_CAPTURE);
		}
	}
}
