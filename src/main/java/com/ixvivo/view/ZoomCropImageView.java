package com.ixvivo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * ZoomImageView with a square crop window across the middle of the view (cropWidth by
 * cropHeight): the rest is dimmed, and the image is kept covering the window while it is zoomed
 * (double taps go through 1x and 2x, see ZoomCropDoubleTapListener) or dragged.
 */
public class ZoomCropImageView extends ZoomImageView {

	public int cropWidth;
	public int cropHeight;
	public int sampleSize = 1;

	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ZoomCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new ZoomCropDoubleTapListener(this));
		shadePaint.setColor(0x99000000);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		cropWidth = Math.min(w, h);
		cropHeight = cropWidth;
	}

	RectF getCropRect() {
		float left = (getWidth() - cropWidth) / 2f;
		float top = (getHeight() - cropHeight) / 2f;
		return new RectF(left, top, left + cropWidth, top + cropHeight);
	}

	@Override
	void checkBorderAndCenterWhenScale() {
		checkBorder(getCropRect());
	}

	/**
	 * The image starts just covering the crop window.
	 */
	@Override
	float fitScale(int dw, int dh) {
		return Math.max((float) cropWidth / dw, (float) cropHeight / dh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF crop = getCropRect();
		canvas.drawRect(0, 0, getWidth(), crop.top, shadePaint);
		canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
		canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadePaint);
		canvas.drawRect(crop, framePaint);
	}
}
