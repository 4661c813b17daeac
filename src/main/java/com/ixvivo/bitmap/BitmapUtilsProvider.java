/*
 * Lazily creates one static BitmapUtils and returns that same instance on every later call.
 */
package com.ixvivo.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtilsProvider {
	
	private static BitmapUtils bitmapUtils;
	
	private BitmapUtilsProvider(){
		
	}
	
	public static BitmapUtils getBitmapUtils(Context context){
		
		// Only the first caller's context is used; later arguments are ignored.
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(context);
		}
		
		return bitmapUtils;
	}

}
