package com.ixvivo.activity.tools;

import android.widget.EditText;

import com.ixvivo.activity.util.ImageUtil;

/**
 * Helpers of the password screen: a guard against repeated clicks and clearing a field.
 */
public class UiUtils {

	/** True when the last click was less than interval ms ago; else notes this click. */
	public static boolean isFastClick(long interval) {
		return ImageUtil.isRecentAction(interval);
	}

	/** Empties the field. */
	public static void resetEditText(EditText editText) {
		editText.setText("");
	}
}
