/*
 * Starts the camera for the school-friend auth fragment. It builds an image-capture intent whose
 * output is a timestamp-named JPEG in external storage, stores that Uri on the fragment and
 * launches with REQUEST_CAMERA. It then tears down both popups and restores full background alpha.
 */
package com.ixvivo.activity.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SchoolFriendCameraListener implements View.OnClickListener {
	final SchoolFriendFragmentAuth auth;
	
	SchoolFriendCameraListener(SchoolFriendFragmentAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
		String nowDate = sdf.format(new Date());
        File out = new File(Environment.getExternalStorageDirectory(), nowDate + ".jpg");
        // The Uri is set on the fragment before launch, because the fragment must find the photo
        // through it when the result arrives.
        auth.cameraImageUri = Uri.fromFile(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, auth.cameraImageUri);
        auth.startActivityForResult(intent, SchoolFriendFragmentAuth.REQUEST_CAMERA);
        // Both popups are expected to be open here; they are dismissed and then nulled so other
        // code sees them as closed.
        auth.confirmPopup.dismiss();
        auth.confirmPopup = null;
        auth.tipPopup.dismiss();
        auth.tipPopup = null;
        auth.setBackgroundAlpha(1.0f);
	}
	
}
