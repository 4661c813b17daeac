/*
 * Caches decoded bitmaps by image address and evicts the least recently used ones once their
 * summed byte sizes exceed maxSize.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

// 基于LRU算法的图片缓存，key为图片地址，value为对应的Bitmap，按字节数计算大小
class BitmapMemoryCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	BitmapMemoryCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		// The size is row bytes times height, so 100 rows of 400 bytes count as 40000 toward
		// maxSize.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
}
