/*
 * Rewrites the image at the path in content by decoding it and saving the bitmap, then sends
 * message 107 to ModifyUserInfoActivity's handler; 107 must match the case in UserInfoHandler,
 * which starts the avatar upload on the handler's thread.
 */
package com.ixvivo.activity.setting;

import android.graphics.Bitmap;

import com.ixvivo.util.ImageUtils;

class SaveContentRunnable implements Runnable {
    final String content;
    final ModifyUserInfoActivity activity;

    SaveContentRunnable(ModifyUserInfoActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }
    public void run() {
// save file
        Bitmap bitmap = ImageUtils.decodeBitmap(content);
        // The bitmap is written back to the same path it was decoded from.
        ImageUtils.saveBitmap(bitmap, content);
        // tells the handler to start the upload
        activity.handler.sendEmptyMessage(107);
    }
}
