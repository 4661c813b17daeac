package com.ixvivo.view;

import android.content.res.Resources;
import android.os.Environment;

/**
 * Screen sizes, layout sizes and picture folders shared by the list, banner, crop and publish
 * screens. The screen and display sizes start from the system display and are set again by the
 * screens that measure them; the layout sizes are those of the 1080 px wide design.
 */
public class ViewConfig {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	public static int displayWidth = screenWidth;
	public static int displayHeight = screenHeight;
	public static float displayDensity = Resources.getSystem().getDisplayMetrics().density;

	/** Design width and height of a task picture (16:9). */
	public static int baseWidth = 1080;
	public static int baseHeight = 608;

	/** Design width and height of a list item picture (16:9). */
	public static int itemWidth = 1080;
	public static int itemHeight = 608;

	/** Banner height is screen width / scale * heightRatio (16:9). */
	public static int scale = 16;
	public static int heightRatio = 9;

	/** Size of a picture cell in a grid of pictures. */
	public static int imageWidth = 320;
	public static int imageHeight = 320;

	/** Largest size a picture is decoded at before upload. */
	public static float maxWidth = 480f;
	public static float maxHeight = 800f;

	/** The square crop area of the crop screen, and the size of a cropped picture. */
	public static int cropAreaWidth = 1080;
	public static int cropAreaHeight = 1080;
	public static int cropSize = 700;

	public static String cachePath = Environment.getExternalStorageDirectory() + "/ixvivo/cache";
	public static String imageDir = Environment.getExternalStorageDirectory() + "/ixvivo/image";
	public static String saveDir = Environment.getExternalStorageDirectory() + "/ixvivo/image";
}
