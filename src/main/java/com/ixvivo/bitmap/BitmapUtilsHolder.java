/*
 * Lazily creates one shared BitmapUtils on the first call and returns that same instance on every
 * later call, whatever context is passed then.
 */
package com.ixvivo.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtilsHolder {
	private static BitmapUtils instance;
	
	private BitmapUtilsHolder(){
		
	}
	
	public static BitmapUtils getBitmapUtils(Context context){
		if(instance == null){
			instance = new BitmapUtils(context);
		}
		return instance;
	}
	
	
}
