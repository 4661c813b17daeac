/*
 * Animated zoom step for ZoomImageView, started by the double-tap handler. Each frame scales the
 * matrix by 1.07 or 0.93 around the tap point, corrects borders, applies the matrix, and reposts
 * itself every 16 ms until it passes the target. One corrective scale then hits the target exactly
 * and clears isAutoScale.
 */
package com.ixvivo.view;

class ZoomScaleRunnable implements Runnable {

	/**
	 * ZoomImageView holding the image in which to zoom.
	 */
	final ZoomImageView view;

	// 缩放的目标比例
	private float targetScale;
	// 缩放的中心点
	private float focusX;
	private float focusY;
	// 缩放的梯度
	private float scaleFactor;
	final static float ZOOM_IN_FACTOR = 1.07f;// 放大梯度
	final static float ZOOM_OUT_FACTOR = 0.93f;// 缩小梯度

	public ZoomScaleRunnable(ZoomImageView view, float targetScale,
			float focusX, float focusY) {
		this.view = view;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		// 根据targetScale与当前比例判断是放大还是缩小
		if (view.getScale() < targetScale) {
			scaleFactor = ZOOM_IN_FACTOR;
		} else {
			scaleFactor = ZOOM_OUT_FACTOR;
		}
	}

	@Override
	public void run() {
		view.mScaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		view.checkBorderAndCenterWhenScale();
		view.setImageMatrix(view.mScaleMatrix);

		final float currentScale = view.getScale();
		// 如果值在合法范围内，继续缩放
		if (((scaleFactor > 1f) && (currentScale < targetScale))
				|| ((scaleFactor < 1f) && (targetScale < currentScale))) {
			// The same instance is reposted, so the focus point and factor stay constant; from 2.0
			// to 4.0 takes about 10 steps, since 1.07^10 is about 1.967.
			view.postDelayed(this, 16);
		} else {
			// 设置为目标的缩放比例
			final float deltaScale = targetScale / currentScale;
			view.mScaleMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
			view.checkBorderAndCenterWhenScale();
			view.setImageMatrix(view.mScaleMatrix);
			// This reset is what lets ZoomDoubleTapListener accept the next double tap.
			view.isAutoScale = false;
		}

	}

}
