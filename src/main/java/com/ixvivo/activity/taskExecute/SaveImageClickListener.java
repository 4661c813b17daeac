package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 保存图片按钮的监听器(弹出框)
 */
class SaveImageClickListener implements View.OnClickListener {

	final TaskExecuteDisplayActivity activity;

	SaveImageClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Decodes the cached image file and inserts it into the media store. On any failure a toast
	 * tells the user that the image was not saved.
	 */
	public void onClick(View view) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			FileInputStream fs = null;
			fs = new FileInputStream(activity.file);
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeStream(fs, null, opts);
			} finally {
				fs.close();
			}
			String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bmp, "title",
					"description");
			if (uri == null) {
				throw new IOException("insertImage returned null");
			}
			Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri));
			activity.sendBroadcast(i);

			activity.toast("图片已保存相册！");
		} catch (Exception e) {
			activity.toast("图片保存失败！");
		}

		// Background alpha is restored and the popup is closed whether or not saving succeeded.
		activity.setBackgroundAlpha(1.0f);
		activity.enlargePopup.dismiss();
	}
}
