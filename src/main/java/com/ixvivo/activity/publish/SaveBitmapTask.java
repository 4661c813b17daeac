/*
 * Runnable holding a cropped bitmap and its path; run() passes both to the crop screen's
 * saveBitmap on the thread that runs it.
 */
package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

/**
 * Writes the cropped bitmap to its file.
 */
class SaveBitmapTask implements Runnable {
	final CropActivity activity;
	private final Bitmap bitmap;
	private final String path;

	SaveBitmapTask(CropActivity activity, Bitmap bitmap, String path) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	public void run() {
		activity.saveBitmap(bitmap, path);
	}
}
