/*
 * Bundles a bitmap, its target view and its address as a UI message payload.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 保存图片的ImageView、bitmap、图片的URL
 */
class LoadedImage {
	ImageView imageView;
	Bitmap bitmap;
	String url;
	final ImageLoader loader;

	LoadedImage(ImageLoader loader) {
		this.loader = loader;
	}
}
