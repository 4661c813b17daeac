/*
 * Image loading callback tied to one list item holder. It draws a loaded bitmap into the holder's
 * image view, or the fixed placeholder drawable when loading fails.
 */
package com.ixvivo.activity.publish;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixvivo.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Shows the loaded avatar in the holder's image; a failed load shows the built-in placeholder.
 */
class CustomBitmapLoadCallBack extends BitmapLoadCallBack<ImageView> {
	/**
	 * The holder keeps the target view, so the result goes to holder.imgItem rather than to the
	 * container that the loader passes in.
	 */
	private final ImageItemHolder holder;

	CustomBitmapLoadCallBack(ImageItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The bitmap is set directly, with no fade or scaling from the display config.
		holder.imgItem.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		// A failure always shows this one drawable, whatever drawable the loader offers.
		holder.imgItem.setImageResource(R.drawable.button_seekingtask_fromjs);
	}
}
