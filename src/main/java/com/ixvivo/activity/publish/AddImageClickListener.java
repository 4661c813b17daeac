package com.ixvivo.activity.publish;

import android.Manifest;
import android.view.View;

import com.ixvivo.util.ToastUtil;
import com.theartofdev.edmodo.cropper.CropImage;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The "add" tile of the task pictures: opens the picture picker (asking for the camera and storage
 * permissions first), up to 9 pictures.
 */
class AddImageClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;

    AddImageClickListener(ActivityPublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Item 0 is the "add" tile, so 10 items mean 9 pictures.
        if (activity.imageList.size() > 9) {
            ToastUtil.showShort(activity, "最多上传9张图片");
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            CropImage.startPickImageActivity(activity);
        } else {
            EasyPermissions.requestPermissions(activity, "需要使用相机权限和SD读写权限,拍照并保存图片",
                    ActivityPublishTask.REQUEST_CODE_PICK_IMAGE, perms);
        }
    }
}
