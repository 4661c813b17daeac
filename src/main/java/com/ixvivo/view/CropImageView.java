package com.ixvivo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image of the crop screen: an ImageViewTouchBase that shows the picture to crop.
 */
public class CropImageView extends ImageViewTouchBase {

	public Context mContext;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
}
