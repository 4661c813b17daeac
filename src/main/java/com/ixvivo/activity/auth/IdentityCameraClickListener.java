/*
 * Starts the system camera for IdentityAuthActivity, with the photo written to the activity's
 * tempImageFile. The file's Uri is kept in photoUri, and the result comes back under
 * REQUEST_TAKE_PHOTO.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class IdentityCameraClickListener implements View.OnClickListener {
    final IdentityAuthActivity activity;
    private final AlertDialog dialog;

    IdentityCameraClickListener(IdentityAuthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Set before the launch, so photoUri already points at the output file when the camera
        // result returns.
        this.activity.photoUri = Uri.fromFile(this.activity.tempImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.activity.photoUri);
        this.activity.startActivityForResult(intent, IdentityAuthActivity.REQUEST_TAKE_PHOTO);
        this.dialog.dismiss();
    }
}
