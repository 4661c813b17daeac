package com.ixvivo.activity.auth;

import android.content.Intent;
import android.view.View;

/**
 * "From the phone" of the photo popups of SchoolFriendFragmentAuth: opens the system picker for
 * the work card image and closes both popups, as SchoolFriendCameraListener does for the camera.
 */
class SchoolFriendPickImageListener implements View.OnClickListener {
	final SchoolFriendFragmentAuth auth;

	SchoolFriendPickImageListener(SchoolFriendFragmentAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");
		auth.startActivityForResult(Intent.createChooser(intent, "选择照片"),
				SchoolFriendFragmentAuth.REQUEST_PICK_IMAGE);
		auth.confirmPopup.dismiss();
		auth.confirmPopup = null;
		auth.tipPopup.dismiss();
		auth.tipPopup = null;
		auth.setBackgroundAlpha(1.0f);
	}
}
