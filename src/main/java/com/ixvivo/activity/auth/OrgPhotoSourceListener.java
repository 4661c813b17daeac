/*
 * Acts on the choice made in OrgFragmentStepOne's photo-source dialog. Item 0 starts the camera,
 * with output to a timestamped JPEG in external storage recorded in cameraImageUri under
 * REQUEST_CAMERA. Any other item opens a content picker limited to JPEG images. The fragment's
 * isKitKat flag decides how the picker is launched: directly with galleryRequestCode, or wrapped
 * in a chooser under REQUEST_PICK_IMAGE. The picked image therefore comes back under one of two
 * request codes.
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

class OrgPhotoSourceListener implements DialogInterface.OnClickListener {
    final OrgFragmentStepOne fragment;

    OrgPhotoSourceListener(OrgFragmentStepOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Only index 0 means camera; every other index, not just 1, falls through to the picker.
        if (which == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is yyyyMMdd-HHmmss plus .jpg in the external storage root, so captures
            // within the same second share one name.
            this.fragment.cameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), new StringBuilder(String.valueOf(new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()))).append(".jpg").toString()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.fragment.cameraImageUri);
            this.fragment.startActivityForResult(intent, OrgFragmentStepOne.REQUEST_CAMERA);
            return;
        }
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (this.fragment.isKitKat) {
            this.fragment.startActivityForResult(intent, this.fragment.galleryRequestCode);
        } else {
            // The chooser title reads "choose photo".
            this.fragment.startActivityForResult(Intent.createChooser(intent, "选择照片"), OrgFragmentStepOne.REQUEST_PICK_IMAGE);
        }
    }
}
