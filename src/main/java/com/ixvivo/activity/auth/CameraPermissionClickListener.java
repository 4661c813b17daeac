/*
 * On click, takes a photo through the activity if CAMERA is already granted. Otherwise it asks for
 * the permission through EasyPermissions, and no photo is taken on that click.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.view.View;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Requests camera permission and triggers a photo shoot.
 */
class CameraPermissionClickListener implements View.OnClickListener {

    final IdentityAuthActivity activity;

    CameraPermissionClickListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // photo shoot
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            activity.takePhoto();
        } else {
            // The grant result is delivered back to the activity under request code 203.
            EasyPermissions.requestPermissions(activity, "需要申请相机权限，使用相机拍照",
                    203, perms);
        }
    }
}
