/*
 * Shows toasts through one cached Toast in a static field, so a new message replaces the text and
 * duration of the toast already showing instead of queuing another. The first call fixes the
 * Context the Toast is built with.
 */
package com.ixvivo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast = null;

    /**
     * [显示短时间toast]
     *
     * @param context
     * @param text
     */
    public static void showShort(Context context, String text) {
        // Only the first call uses context; later calls reuse the Toast, and an Activity passed
        // here stays referenced by the static field.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * [显示长时间toast]
     *
     * @param context
     * @param text
     */
    public static void showLong(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /** Same as showShort. */
    public static void show(Context context, String text) {
        showShort(context, text);
    }

}
