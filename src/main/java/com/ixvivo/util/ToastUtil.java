/*
 * Shows messages through one shared Toast. The first call creates it from the given Context, and
 * later calls reuse it with new text and duration. A new message therefore replaces the one on
 * screen instead of queuing another toast.
 */
package com.ixvivo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    /**
     * Show the short toast depend on the message
     */
    public static void showShort(Context context,String displayMessage) {
        if(toast==null){
            toast = Toast.makeText(context, displayMessage, Toast.LENGTH_SHORT);
        }else{
            toast.setText(displayMessage);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Show the Long toast depend on the message
     */
    public static void showLong(Context context,String displayMessage) {
        if(toast==null){
            toast= Toast.makeText(context,displayMessage,Toast.LENGTH_LONG);
        }else{
            toast.setText(displayMessage);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
