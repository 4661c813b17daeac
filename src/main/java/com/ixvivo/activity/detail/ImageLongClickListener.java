/*
 * On a long press, asks ShowPerfectlyImgActivity to show its popup for the image view captured at
 * construction, not the pressed view. It returns true so the press is consumed.
 */
package com.ixvivo.activity.detail;

import android.view.View;
import android.widget.ImageView;

class ImageLongClickListener implements View.OnLongClickListener {
    final ShowPerfectlyImgActivity activity;
	private final ImageView imageView;

	ImageLongClickListener(ShowPerfectlyImgActivity activity, ImageView mImageView) {
        this.activity = activity;
        this.imageView = mImageView;
    }

    @Override
    public boolean onLongClick(final View sender) {
        activity.showPopup(activity,imageView);
        return true;
    }
}
