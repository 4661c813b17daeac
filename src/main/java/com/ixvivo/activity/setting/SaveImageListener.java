/*
 * Saves the cached image file to the device gallery. The file is decoded to a Bitmap and inserted
 * through MediaStore, then a media-scanner broadcast is sent for the returned URI and a toast
 * confirms the save. Any failure is swallowed without a message. The popup closes and opacity is
 * restored either way.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileInputStream;
import java.io.InputStream;

class SaveImageListener implements View.OnClickListener {

    final MeWorksActivity activity;

    SaveImageListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try (InputStream is = new FileInputStream(activity.cachedImageFile)) {
            Bitmap bm = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bm, "title", "description");
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(url)));
            activity.toast("图片已保存相册！");
        } catch (Exception e) {
        }
        activity.setBackgroundAlpha(1f);
        activity.enlargePopup.dismiss();
    }
}
