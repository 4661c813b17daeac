package com.ixvivo.activity.publish;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picture tap: on the publish screen the "add" tile opens the picture source dialog (asking for
 * the storage permission first); on the preview screen a picture opens the full-screen viewer at
 * that picture (the view's tag holds its index).
 */
class ImageClickListener implements View.OnClickListener {
    final NewPublishActivity activity;
    final TaskPreviewActivity previewActivity;

    ImageClickListener(NewPublishActivity activity) {
        this.activity = activity;
        this.previewActivity = null;
    }

    ImageClickListener(TaskPreviewActivity previewActivity) {
        this.activity = null;
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(activity, perms)) {
                activity.showImageSourceDialog();
            } else {
                EasyPermissions.requestPermissions(activity, "需要SD读写权限,选择并保存图片",
                        NewPublishActivity.requestCodeChoosePhoto, perms);
            }
            return;
        }
        int index = (Integer) v.getTag();
        StringBuilder srcs = new StringBuilder();
        for (Object image : previewActivity.imageList) {
            if (srcs.length() > 0) {
                srcs.append(",");
            }
            srcs.append(image);
        }
        Intent intent = new Intent();
        // The viewer counts pictures from 1.
        intent.putExtra("number", index + 1);
        intent.putExtra("taskExecuteImgSrcs", srcs.toString());
        intent.setClass(previewActivity, ShowPerfectlyImgActivity.class);
        previewActivity.startActivity(intent);
    }
}
