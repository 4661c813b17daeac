/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView of ArthurHub's
 * Android-Image-Cropper, which no registry serves: shows a bitmap with a crop window that the
 * finger moves (inside) or resizes (near a corner, or with two fingers when multi-touch is on),
 * and crops the bitmap to that window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** The crop screen's view: the bitmap fitted in, a crop window over it, the crop itself. */
public class CropImageView extends View {

	/** When the 3x3 guide lines show in the crop window. */
	public enum Guidelines {
		OFF, ON_TOUCH, ON
	}

	/** The smallest crop window side, in bitmap pixels. */
	private static final int MIN_SIDE = 20;

	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint guidePaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	/** The crop window in bitmap pixels. */
	private final RectF window = new RectF();
	private Guidelines guidelines = Guidelines.ON_TOUCH;
	private boolean multiTouchEnabled;
	private boolean touching;
	private boolean resizing;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadePaint.setColor(Color.argb(119, 0, 0, 0));
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
		guidePaint.setColor(Color.argb(170, 255, 255, 255));
		guidePaint.setStrokeWidth(1);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float f = detector.getScaleFactor();
				float cx = window.centerX();
				float cy = window.centerY();
				setWindow(cx - window.width() * f / 2, cy - window.height() * f / 2, cx + window.width() * f / 2,
						cy + window.height() * f / 2);
				return true;
			}
		});
	}

	/** Shows bitmap with the crop window over its middle 80%. */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		window.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
		updateMatrix();
		invalidate();
	}

	public void setGuidelines(Guidelines guidelines) {
		this.guidelines = guidelines;
		invalidate();
	}

	public void setMultiTouchEnabled(boolean multiTouchEnabled) {
		this.multiTouchEnabled = multiTouchEnabled;
	}

	/** The crop window, in bitmap pixels. */
	public Rect getCropRect() {
		Rect rect = new Rect();
		window.round(rect);
		return rect;
	}

	/** The part of the bitmap inside the crop window. */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		Rect rect = getCropRect();
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	/** Fits the bitmap in the view, centred. */
	private void updateMatrix() {
		matrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		matrix.invert(inverse);
	}

	private void setWindow(float left, float top, float right, float bottom) {
		if (bitmap == null) {
			return;
		}
		left = Math.max(0, left);
		top = Math.max(0, top);
		// The window keeps no aspect ratio in this stub. The library's view can fix one through
		// setAspectRatio and setFixedAspectRatio.
		right = Math.min(bitmap.getWidth(), Math.max(left + MIN_SIDE, right));
		bottom = Math.min(bitmap.getHeight(), Math.max(top + MIN_SIDE, bottom));
		window.set(left, top, right, bottom);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		// The picture is only fitted and centred here, with no zooming or rotating of the image,
		// which the library's view offers.
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF crop = new RectF(window);
		matrix.mapRect(image);
		matrix.mapRect(crop);
		canvas.drawRect(image.left, image.top, image.right, crop.top, shadePaint);
		canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shadePaint);
		canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shadePaint);
		canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shadePaint);
		canvas.drawRect(crop, borderPaint);
		if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
			for (int i = 1; i < 3; i++) {
				float x = crop.left + crop.width() * i / 3;
				float y = crop.top + crop.height() * i / 3;
				canvas.drawLine(x, crop.top, x, crop.bottom, guidePaint);
				canvas.drawLine(crop.left, y, crop.right, y, guidePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		if (multiTouchEnabled) {
			scaleDetector.onTouchEvent(event);
			if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
				return true;
			}
		}
		float[] point = {event.getX(), event.getY()};
		inverse.mapPoints(point);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			float corner = 40 * getResources().getDisplayMetrics().density;
			float[] cornerPoint = {window.right, window.bottom};
			matrix.mapPoints(cornerPoint);
			// Only the bottom-right corner resizes the window in this stub, and a touch anywhere
			// else moves it. The library lets any corner or edge be dragged.
			resizing = Math.hypot(cornerPoint[0] - event.getX(), cornerPoint[1] - event.getY()) < corner;
			lastX = point[0];
			lastY = point[1];
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = point[0] - lastX;
			float dy = point[1] - lastY;
			if (resizing) {
				setWindow(window.left, window.top, window.right + dx, window.bottom + dy);
			} else {
				dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
				dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
				window.offset(dx, dy);
				invalidate();
			}
			lastX = point[0];
			lastY = point[1];
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			resizing = false;
			invalidate();
			return true;
		default:
			return false;
		}
	}
}
