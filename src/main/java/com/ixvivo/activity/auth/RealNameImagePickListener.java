/*
 * Opens a system picker for a JPEG image for the front or the back identity photo, then closes the
 * dialog. The side is chosen by comparing the stored view with the activity's frontImageView by
 * reference. The activity's isAboveKitKat flag then picks between a plain ACTION_GET_CONTENT
 * launch and a chooser, so each click uses one of four request codes.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * Opens the system gallery to choose an identity photo.
 */
class RealNameImagePickListener implements View.OnClickListener {

    final RealNameAuthActivity activity;
    final ImageView view;
    final AlertDialog dialog;

    RealNameImagePickListener(RealNameAuthActivity activity, ImageView view, AlertDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image/jpeg is requested, so the picker may hide other image formats.
        intent.setType("image/jpeg");
        // Any view other than frontImageView takes the back-photo request codes, not only the back
        // image view.
        if (view == activity.frontImageView) {
            if (activity.isAboveKitKat) {
                activity.startActivityForResult(intent, RealNameAuthActivity.REQUEST_CODE_FRONT_ALBUM_DATA);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "选择照片"),
                        RealNameAuthActivity.REQUEST_CODE_FRONT_ALBUM_URI);
            }
        } else {
            if (activity.isAboveKitKat) {
                activity.startActivityForResult(intent, RealNameAuthActivity.REQUEST_CODE_BACK_ALBUM_DATA);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "选择照片"),
                        RealNameAuthActivity.REQUEST_CODE_BACK_ALBUM_URI);
            }
        }
        // Dismissed after the picker is launched, whichever branch ran.
        dialog.dismiss();
    }

}
