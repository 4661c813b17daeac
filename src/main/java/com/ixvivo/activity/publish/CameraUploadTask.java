package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;
import com.ixvivo.view.ViewConfig;

/**
 * Background part of choosing a picture as the distribution content: scales it down into the cache folder and uploads it as content (index -1).
 */
class CameraUploadTask implements Runnable {
    final PublishTaskActivity activity;
    private final String path;

    CameraUploadTask(PublishTaskActivity activity, String path) {
        this.activity = activity;
        this.path = path;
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
                activity.uploadTaskImg(uploadPath, -1, 0);
            }
        });
    }
}
