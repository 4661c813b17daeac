/*
 * Handles the choice made in the picture source dialog. For the camera, it checks the permission
 * first: if granted, the activity launches the camera; if not, the permission is requested under
 * requestCodeTakePhoto, so the answer goes back to the activity. For the gallery, it opens a
 * picker whose pick returns to the activity under requestCodeGallery.
 */
package com.ixvivo.activity.publish;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picture source dialog of the publish screen: item 0 takes a photo (asking for the camera
 * permission first), item 1 picks one from the gallery.
 */
class ImageSourceListener implements DialogInterface.OnClickListener {
    final NewPublishActivity activity;

    ImageSourceListener(NewPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String[] perms = {Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(activity, perms)) {
                activity.launchCamera();
            } else {
                EasyPermissions.requestPermissions(activity, "需要使用相机权限,拍照并保存图片",
                        NewPublishActivity.requestCodeTakePhoto, perms);
            }
        } else {
            // Every index other than 0 reaches this branch, so any item after the first opens the
            // gallery.
            Intent intent = new Intent(activity.kitKatOrLater ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, activity.requestCodeGallery);
        }
    }
}
