package com.ixvivo.view;

import android.graphics.Bitmap;

/**
 * Told by an ImageViewTouchBase when a bitmap it showed is replaced, so the owner can free it.
 */
public interface CropCallback {

	void releaseBitmap(Bitmap bitmap);
}
