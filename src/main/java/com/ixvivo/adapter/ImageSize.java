/*
 * Carries the width and height requested when decoding an image for a view.
 */
package com.ixvivo.adapter;

/**
 * ImageView需要的宽高
 */
class ImageSize {
	int width;
	int height;
	final ImageLoader loader;

	ImageSize(ImageLoader loader) {
		this.loader = loader;
	}
}
