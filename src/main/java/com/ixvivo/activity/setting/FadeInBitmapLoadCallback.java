/*
 * xUtils bitmap callback that hands each loaded bitmap to MeCollectWorksFragment.fadeInDisplay in
 * place of the default display.
 */
package com.ixvivo.activity.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class FadeInBitmapLoadCallback extends DefaultBitmapLoadCallBack {
	private final WorkImageHolder holder;
	final MeCollectWorksFragment fragment;

	public FadeInBitmapLoadCallback(MeCollectWorksFragment fragment, WorkImageHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	/**
	 * Only the view and bitmap reach fadeInDisplay; uri, config and load source are ignored.
	 */
	public void fadeInBitmap(ImageView view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		//图片淡入显示
		fragment.fadeInDisplay(view, bitmap);
	}

	@Override
	public void onLoadCompleted(View view,
			String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		// The load target must be an ImageView, since the cast throws ClassCastException for any
		// other View.
		this.fadeInBitmap(((ImageView) view), uri, bitmap, config, from);
	}
}
