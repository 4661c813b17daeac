package com.ixvivo.view;

import android.content.res.Resources;

/**
 * The screen size from the system display, and the app's folders once the base screens have
 * looked them up (each is set the first time it is found empty).
 */
public class DisplayMetricsHolder {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	public static String rootPath;
	public static String sdcardPath;
	public static String imagePath;
	public static String cacheFilePath;
}
