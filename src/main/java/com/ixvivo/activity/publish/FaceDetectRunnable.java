package com.ixvivo.activity.publish;

import android.graphics.RectF;

import com.ixvivo.view.HighlightView;
import com.ixvivo.view.ViewConfig;

/**
 * Places the default crop area: a cropAreaWidth x cropAreaHeight rectangle (no larger than the
 * bitmap) in the middle of the bitmap, then redraws the image.
 */
class FaceDetectRunnable implements Runnable {
	final CropActivity activity;

	FaceDetectRunnable(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.sourceBitmap == null) {
			return;
		}
		int width = activity.sourceBitmap.getWidth();
		int height = activity.sourceBitmap.getHeight();
		activity.cropWidth = Math.min(width, ViewConfig.cropAreaWidth);
		activity.cropHeight = Math.min(height, ViewConfig.cropAreaHeight);
		float left = (width - activity.cropWidth) / 2f;
		float top = (height - activity.cropHeight) / 2f;
		activity.highlightView = new HighlightView(new RectF(left, top, left + activity.cropWidth, top + activity.cropHeight));
		activity.cropHighlightView = activity.highlightView;
		activity.cropImageView.invalidate();
		activity.detecting = false;
	}
}
