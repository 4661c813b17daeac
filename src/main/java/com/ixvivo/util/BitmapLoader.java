package com.ixvivo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture from a file at the smallest power-of-two scale with no more pixels than asked.
 */
public class BitmapLoader {

	public static Bitmap loadBitmap(String path, int maxPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
