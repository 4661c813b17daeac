package com.ixvivo.activity.auth;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;

/**
 * Re-saves the selected image and passes it to the organization auth fragment.
 */
class SaveImageRunnable implements Runnable {

    final TwoAuthActivity activity;

    final String path;

    SaveImageRunnable(TwoAuthActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bmp = ImageUtils.readBitmap(path);
        ImageUtils.saveBitmap(bmp, path);
        // Called only after saving, so the fragment gets the rewritten file; on the UI thread, where
        // the upload shows its dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.orgFragment.processResponse(path, 1);
            }
        });
    }

}
