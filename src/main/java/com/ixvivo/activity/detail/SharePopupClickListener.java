/*
 * Works on state the activity owns: imageFile, popupWindow and the background alpha. The alpha is
 * set back to 1.0 after every tap, whether or not a file was saved.
 */
package com.ixvivo.activity.detail;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Save entry of the image viewer's popup: copies the cached image file into the pictures folder,
 * has the media scanner pick it up, then closes the popup.
 */
class SharePopupClickListener implements View.OnClickListener {

    final ShowPerfectlyImgActivity activity;
    private final View parent;

    SharePopupClickListener(ShowPerfectlyImgActivity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageFile != null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // Naming the file by the current millisecond gives each save a new file instead of
            // overwriting an earlier one.
            File target = new File(dir, System.currentTimeMillis() + ".jpg");
            try (InputStream in = new FileInputStream(activity.imageFile);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read stops returning bytes; try-with-resources
                // closes both streams on success and on failure.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                activity.scanMediaFile(target.getPath());
                activity.toast("图片已保存相册！");
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial target so no broken image is left in the
                // pictures folder.
                target.delete();
                activity.toast("图片保存失败！");
            }
        }
        activity.popupWindow.dismiss();
        activity.setBackgroundAlpha(1.0F);
    }
}
