/*
 * Overrides xUtils' bitmap display for avatars. When a load completes, the view is cast to
 * ImageView and the bitmap goes to the fragment's fadeInDisplay.
 */
package com.ixvivo.activity.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class AvatarLoadCallback extends DefaultBitmapLoadCallBack {
	final AttentionOrgFragment fragment;
	private final AvatarHolder holder;

	public AvatarLoadCallback(AttentionOrgFragment fragment, AvatarHolder holder) {
		super();
		this.fragment = fragment;
		this.holder = holder;
	}

	public void displayBitmap(ImageView imageView, String imgUrl,
			Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		fragment.fadeInDisplay(imageView, bitmap);
	}

	@Override
	public void onLoadCompleted(View view, String arg1, Bitmap arg2,
			BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
		// The cast holds because the view passed to bitmapUtils.display is AvatarHolder's avatar,
		// an ImageView.
		displayBitmap((ImageView) view, arg1, arg2, arg3, arg4);
	}
}
