package com.ixvivo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for upload and sharing: read scaled down from a file, saved to a file, and put
 * together (side by side, one under the other, one drawn over another).
 */
public class ImageUtils {

	/** Longest side of a picture read for upload. */
	private static final int MAX_SIDE = 1280;

	/** The picture in the file, scaled down by powers of two to at most 1280 pixels a side. */
	public static Bitmap decodeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap readBitmap(String path) {
		return decodeBitmap(path);
	}

	public static Bitmap getCompressedBitmap(String path) {
		return decodeBitmap(path);
	}

	/** Writes the picture to the file: PNG for .png, else JPEG of quality 80. */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean png = path.toLowerCase().endsWith(".png");
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The two pictures side by side, left first, on white. */
	public static Bitmap combine(Bitmap left, Bitmap right) {
		Bitmap result = Bitmap.createBitmap(left.getWidth() + right.getWidth(),
				Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(left, 0, (result.getHeight() - left.getHeight()) / 2f, null);
		canvas.drawBitmap(right, left.getWidth(), (result.getHeight() - right.getHeight()) / 2f, null);
		return result;
	}

	public static Bitmap mergeBitmaps(Bitmap left, Bitmap right) {
		return combine(left, right);
	}

	/** The first picture with the second under it, on white. */
	public static Bitmap append(Bitmap top, Bitmap bottom) {
		Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
				top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(bottom, (result.getWidth() - bottom.getWidth()) / 2f, top.getHeight(), null);
		return result;
	}

	public static Bitmap appendBitmap(Bitmap top, Bitmap bottom) {
		return append(top, bottom);
	}

	/** A copy of the base picture with the other drawn over its bottom right corner. */
	public static Bitmap overlay(Bitmap base, Bitmap over) {
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(over, result.getWidth() - over.getWidth(), result.getHeight() - over.getHeight(), null);
		return result;
	}

	public static Bitmap overlayBitmap(Bitmap base, Bitmap over) {
		return overlay(base, over);
	}

	/** A copy of the background with the QR code drawn in its middle. */
	public static Bitmap drawQrOnBackground(Bitmap background, Bitmap qrCode) {
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(qrCode, (result.getWidth() - qrCode.getWidth()) / 2f,
				(result.getHeight() - qrCode.getHeight()) / 2f, null);
		return result;
	}
}
