package com.ixvivo.activity.publish;

import android.graphics.Bitmap;

/**
 * Writes the captured crop of the zoom crop screen to its file.
 */
class ZoomSaveBitmapTask implements Runnable {
	final CropZoomActivity activity;
	private final Bitmap bitmap;
	private final String path;

	ZoomSaveBitmapTask(CropZoomActivity activity, Bitmap bitmap, String path) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	public void run() {
		activity.saveBitmap(bitmap, path);
	}
}
