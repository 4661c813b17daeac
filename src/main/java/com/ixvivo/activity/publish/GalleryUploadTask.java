package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;
import com.ixvivo.view.ViewConfig;

/**
 * Background part of adding a title picture (already shown in the list): scales it down into the cache folder and uploads it as the last picture of the list.
 */
class GalleryUploadTask implements Runnable {
    final PublishTaskActivity activity;
    private final String path;

    GalleryUploadTask(PublishTaskActivity activity, String path) {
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
                activity.uploadTaskImg(uploadPath, activity.imageList.size() - 1, 0);
            }
        });
    }
}
