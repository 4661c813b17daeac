package com.ixvivo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Image view for looking at a picture: fits it to the view on first layout, then zooms between
 * initScale and four times with two fingers or double taps (ZoomDoubleTapListener), and drags
 * it while it is larger than the view.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	static final float SCALE_MAX = 4.0f;

	float initScale = 1.0f;
	final Matrix mScaleMatrix = new Matrix();
	boolean isAutoScale;
	GestureDetector mGestureDetector;

	private boolean once = true;
	private final float[] matrixValues = new float[9];
	private final ScaleGestureDetector mScaleGestureDetector;
	private float mLastX;
	private float mLastY;
	private int lastPointerCount;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		mGestureDetector = new GestureDetector(context, new ZoomDoubleTapListener(this));
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	/**
	 * A new image is fitted to the view again.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		once = true;
		onGlobalLayout();
	}

	/**
	 * The current zoom of the image, 1.0 being its own pixel size.
	 */
	public final float getScale() {
		mScaleMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Where the image now lies in the view.
	 */
	RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mScaleMatrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * Keeps the image filling the bounds on each axis where it is larger than them, and centred
	 * where it is smaller.
	 */
	void checkBorderAndCenterWhenScale() {
		checkBorder(new RectF(0, 0, getWidth(), getHeight()));
	}

	void checkBorder(RectF bounds) {
		RectF rect = getMatrixRectF();
		float deltaX = 0;
		float deltaY = 0;
		if (rect.width() >= bounds.width()) {
			if (rect.left > bounds.left) {
				deltaX = bounds.left - rect.left;
			}
			if (rect.right < bounds.right) {
				deltaX = bounds.right - rect.right;
			}
		} else {
			deltaX = bounds.centerX() - rect.centerX();
		}
		if (rect.height() >= bounds.height()) {
			if (rect.top > bounds.top) {
				deltaY = bounds.top - rect.top;
			}
			if (rect.bottom < bounds.bottom) {
				deltaY = bounds.bottom - rect.bottom;
			}
		} else {
			deltaY = bounds.centerY() - rect.centerY();
		}
		mScaleMatrix.postTranslate(deltaX, deltaY);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();
		if (getDrawable() == null) {
			return true;
		}
		if ((scale < SCALE_MAX && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f)) {
			if (scaleFactor * scale < initScale) {
				scaleFactor = initScale / scale;
			}
			if (scaleFactor * scale > SCALE_MAX) {
				scaleFactor = SCALE_MAX / scale;
			}
			mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			checkBorderAndCenterWhenScale();
			setImageMatrix(mScaleMatrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		mScaleGestureDetector.onTouchEvent(event);
		// Drags follow the centre of all fingers down.
		float x = 0;
		float y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x = x / pointerCount;
		y = y / pointerCount;
		if (pointerCount != lastPointerCount) {
			mLastX = x;
			mLastY = y;
		}
		lastPointerCount = pointerCount;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			RectF rect = getMatrixRectF();
			if (getDrawable() != null && (rect.width() > getWidth() || rect.height() > getHeight())) {
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				float dx = x - mLastX;
				float dy = y - mLastY;
				mScaleMatrix.postTranslate(dx, dy);
				checkBorderAndCenterWhenScale();
				setImageMatrix(mScaleMatrix);
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * On the first layout with an image, fits the image into the view and centres it; that
	 * scale becomes initScale.
	 */
	@Override
	public void onGlobalLayout() {
		Drawable d = getDrawable();
		if (once && d != null && getWidth() > 0 && getHeight() > 0) {
			initScale = fitScale(d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mScaleMatrix.reset();
			mScaleMatrix.postTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
			mScaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
			checkBorderAndCenterWhenScale();
			setImageMatrix(mScaleMatrix);
			once = false;
		}
	}

	float fitScale(int dw, int dh) {
		return Math.min((float) getWidth() / dw, (float) getHeight() / dh);
	}
}
