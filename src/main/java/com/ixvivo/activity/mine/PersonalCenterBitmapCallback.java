/*
 * Fills the personal center header once the avatar bitmap has loaded. A blurred copy becomes the
 * center-cropped background, and the original bitmap goes into the header image. A palette is then
 * generated asynchronously, and PersonalCenterPaletteListener uses it to color the toolbar. A
 * failed load or a null bitmap leaves the header unchanged.
 */
package com.ixvivo.activity.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.util.BlurUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class PersonalCenterBitmapCallback extends BitmapLoadCallBack<View> {
    final PersonalCenterActivity activity;

    PersonalCenterBitmapCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack
    public void onLoadFailed(View container, String uri, Drawable drawable) {
    }

    @Override // com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (bitmap != null) {
            Bitmap map = BlurUtils.blur(bitmap, 8, false);
            activity.mIvHeaderBg.setImageBitmap(map);
            activity.mIvHeaderBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.mIvHeader.setImageBitmap(bitmap);
            Palette.generateAsync(bitmap, new PersonalCenterPaletteListener(this));
        }
    }
}
