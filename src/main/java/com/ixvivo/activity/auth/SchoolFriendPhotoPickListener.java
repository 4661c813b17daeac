/*
 * Acts on the step-one photo-source dialog. Item 0 launches the camera, writing to a
 * timestamp-named JPEG whose Uri is kept on the fragment; any other choice opens a JPEG content
 * picker. The result returns to the fragment under the request code chosen here.
 */
package com.ixvivo.activity.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SchoolFriendPhotoPickListener implements DialogInterface.OnClickListener {
	final SchoolFriendFragmentStepOne fragment;
	
	SchoolFriendPhotoPickListener(SchoolFriendFragmentStepOne fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item index. Only 0 means camera, so any other value, including a
		// negative dialog-button code, goes to the picker.
		if(which == 0){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
	        String nowDate = sdf.format(new Date());
	        // File names have one-second resolution, from the yyyyMMdd-HHmmss pattern.
	        File out = new File(Environment.getExternalStorageDirectory(), nowDate + ".jpg");
	        fragment.cameraImageUri = Uri.fromFile(out);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.cameraImageUri);
			fragment.startActivityForResult(intent, SchoolFriendFragmentStepOne.REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			// With isKitKat set, the plain intent is sent under the fragment's galleryRequestCode;
			// otherwise it is wrapped in a chooser and sent under REQUEST_PICK_IMAGE. The fragment
			// therefore has to handle both codes.
			if(fragment.isKitKat){
				fragment.startActivityForResult(intent, fragment.galleryRequestCode);
			} else {
				fragment.startActivityForResult(Intent.createChooser(intent, "选择照片"), SchoolFriendFragmentStepOne.REQUEST_PICK_IMAGE);
			}
		}
	}
	
}
