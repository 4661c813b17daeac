package com.ixvivo.view;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The chosen crop area, in the coordinates of the image being cropped.
 */
public class HighlightView {

	private final RectF mCropRect;

	public HighlightView(RectF cropRect) {
		this.mCropRect = cropRect;
	}

	/**
	 * The crop area rounded down to whole pixels of the image.
	 */
	public Rect getCropRect() {
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
	}
}
