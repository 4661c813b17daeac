/*
 * On click, opens the camera for the given image view if CAMERA is granted. Otherwise it requests
 * the permission through EasyPermissions, and the photo is not taken on that click. In both cases
 * the photo-choice dialog is closed afterwards.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Opens the camera after requesting CAMERA permission.
 */
class RealNameCameraListener implements View.OnClickListener {

    final RealNameAuthActivity activity;
    /**
     * The image view the photo is for; it is passed to takePhoto so the activity knows which side
     * is being captured.
     */
    final ImageView view;
    final AlertDialog dialog;

    RealNameCameraListener(RealNameAuthActivity activity, ImageView view, AlertDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            activity.takePhoto(view);
        } else {
            // The grant result is delivered back to the activity under request code 102.
            EasyPermissions.requestPermissions(activity, "需要申请相机权限，使用相机拍照",
                    102, perms);
        }
        // Dismissed in both branches, even while the permission request is still pending.
        dialog.dismiss();
    }
}
