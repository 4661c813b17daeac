// Stands in for xUtils 2 (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom): written from the app's callers.
package com.lidroid.xutils.bitmap.callback;

/** Where BitmapUtils found a bitmap it shows. */
public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
