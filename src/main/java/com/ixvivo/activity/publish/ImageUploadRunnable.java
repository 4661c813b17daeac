package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;
import com.ixvivo.view.ViewConfig;

/**
 * Background part of adding a task picture: scales the picked picture down into the cache folder, then uploads it as the next picture of the list.
 */
class ImageUploadRunnable implements Runnable {
    final ActivityPublishTask activity;
    private final String path;

    ImageUploadRunnable(ActivityPublishTask activity, String path) {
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
                activity.uploadTaskImg(uploadPath, activity.imageList.size(), 0);
            }
        });
    }
}
