package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;
import com.ixvivo.view.ViewConfig;

/**
 * Background part of adding a picture: scales it down into the cache folder and uploads it at the given index
 * (-1: the distribution content; else its place in the picture list).
 */
class CameraUploadTask implements Runnable {
    final PublishTaskActivity activity;
    private final String path;
    private final int index;

    CameraUploadTask(PublishTaskActivity activity, String path, int index) {
        this.activity = activity;
        this.path = path;
        this.index = index;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.getCompressedBitmap(path);
        final String uploadPath;
        if (bitmap != null) {
            uploadPath = ViewConfig.cachePath + "/" + System.currentTimeMillis() + ".jpg";
            ImageUtils.saveBitmap(bitmap, uploadPath);
            bitmap.recycle();
        } else {
            uploadPath = path;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.uploadTaskImg(uploadPath, index, 0);
            }
        });
    }
}
