/*
 * Double-tap gesture handler for ZoomImageView that cycles the zoom through 2x, 4x and back to the
 * initial scale, animated by ZoomScaleRunnable around the tap point.
 */
package com.ixvivo.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * ZoomImageView holding the image in which to zoom.
	 */
	final ZoomImageView zoomView;

	ZoomDoubleTapListener(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Taps during a running animation are consumed but ignored, so two runnables never change
		// the matrix at once.
		if (zoomView.isAutoScale == true)
			return true;

		float x = e.getX();
		float y = e.getY();
		Log.e("DoubleTap", zoomView.getScale() + " , " + zoomView.initScale);
		// Examples: scale 1.0 zooms to 2.0, scale 2.5 zooms to 4.0, and 4.0 or more returns to
		// initScale.
		if (zoomView.getScale() < 2.0f) {
			zoomView.postDelayed(new ZoomScaleRunnable(zoomView,
					2.0f, x, y), 16);
			// The flag is set right after posting; the runnable starts 16 ms later on the same
			// thread, so it is already true when it runs.
			zoomView.isAutoScale = true;
		} else if (zoomView.getScale() >= 2.0f
				&& zoomView.getScale() < 4.0f) {
			zoomView.postDelayed(new ZoomScaleRunnable(zoomView,
					4.0f, x, y), 16);
			zoomView.isAutoScale = true;
		} else {
			zoomView.postDelayed(new ZoomScaleRunnable(zoomView,
					zoomView.initScale, x, y), 16);
			zoomView.isAutoScale = true;
		}

		// Returning true marks the double tap as handled.
		return true;
	}
}
