/*
 * Bitmap memory cache for ImageLoader that weighs each entry by its byte size rather than counting
 * entries, so maxSize caps total bitmap bytes.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
    final ImageLoader loader;

    BitmapLruCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.loader = imageLoader;
    }

    protected int measureBitmapSize(String key, Bitmap bitmap) {
        // Bytes per row times rows. An ARGB_8888 bitmap 100 pixels wide and 50 high counts 400 ×
        // 50 = 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override // android.support.v4.util.LruCache
    protected int sizeOf(Object key, Object value) {
        return measureBitmapSize((String) key, (Bitmap) value);
    }
}
