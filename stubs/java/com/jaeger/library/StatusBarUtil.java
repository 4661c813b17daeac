/*
 * Stand-in for com.jaeger.library.StatusBarUtil of Jaeger's StatusBarUtil, which no registry
 * serves: colours the status bar of an activity.
 */
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Sets the status bar colour of an activity. */
public class StatusBarUtil {

	/** Colours the status bar with color darkened by statusBarAlpha (0 none, 255 black). */
	public static void setColor(Activity activity, int color, int statusBarAlpha) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
	}

	private static int calculateStatusColor(int color, int alpha) {
		float a = 1 - alpha / 255f;
		int red = (int) (((color >> 16) & 0xff) * a + 0.5);
		int green = (int) (((color >> 8) & 0xff) * a + 0.5);
		int blue = (int) ((color & 0xff) * a + 0.5);
		return 0xff << 24 | red << 16 | green << 8 | blue;
	}
}
