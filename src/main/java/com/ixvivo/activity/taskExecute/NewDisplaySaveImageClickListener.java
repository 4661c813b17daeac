/*
 * Saves the image held in the activity's cachedFile to the device gallery when the popup's save
 * button is tapped. It decodes the file into a Bitmap, inserts it through MediaStore, broadcasts a
 * media scan for the returned URI and toasts the outcome. On both success and failure it then
 * restores full brightness and dismisses savePopup.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;

class NewDisplaySaveImageClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayActivity activity;

    NewDisplaySaveImageClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure from here on shows a failure toast instead of the success toast.
            FileInputStream fis = new FileInputStream(activity.cachedFile);

            BitmapFactory.Options opts = new BitmapFactory.Options();

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
            fis.close();

            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description");
            if (uri == null) {
                // A null URI means the insert did not happen, and throwing here sends that case to
                // the failure toast.
                throw new IOException("insertImage returned null");
            }

            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri)));
            activity.toast("图片已保存相册！");

        } catch (Exception e) {
            activity.toast("图片保存失败！");
        }
        activity.setBackgroundAlpha(1f);
        activity.savePopup.dismiss();
    }
}
