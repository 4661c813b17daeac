package com.ixvivo.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Pictures kept between starts of the app (the start screen's ad), by url, in the app's cache.
 */
public class BitmapCache {

	private final CacheManager cache;

	public BitmapCache(Context context) {
		this.cache = CacheManager.get(context);
	}

	public Bitmap get(String url) {
		return cache.getBitmap(url);
	}

	public void put(Bitmap bitmap, String url) {
		cache.put(url, bitmap);
	}
}
