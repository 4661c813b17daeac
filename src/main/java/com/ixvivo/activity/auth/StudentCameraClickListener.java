/*
 * Camera entry of StudentFragmentStepTwo's photo popups. It starts image capture into a new
 * timestamped JPEG in external storage, keeping its Uri in mCameraImageUri for the REQUEST_CAMERA
 * result. It then dismisses and clears both popups and resets the background alpha to 1.0.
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

class StudentCameraClickListener implements View.OnClickListener {
    final StudentFragmentStepTwo fragment;

    StudentCameraClickListener(StudentFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time to the second in yyyyMMdd-HHmmss form plus .jpg, in the
        // external storage root; captures within the same second reuse the name.
        this.fragment.mCameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), new StringBuilder(String.valueOf(new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()))).append(".jpg").toString()));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.fragment.mCameraImageUri);
        this.fragment.startActivityForResult(intent, StudentFragmentStepTwo.REQUEST_CAMERA);
        this.fragment.roundCornerPopup.dismiss();
        // Both popups are dismissed without null checks, so they must still be set on entry;
        // nulling them afterwards marks them closed.
        this.fragment.roundCornerPopup = null;
        this.fragment.pickPopup.dismiss();
        this.fragment.pickPopup = null;
        this.fragment.setBackgroundAlpha(1.0f);
    }
}
