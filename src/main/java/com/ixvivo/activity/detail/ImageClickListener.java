package com.ixvivo.activity.detail;

import android.view.View;

/**
 * A tap on a page or its image closes the image viewer.
 */
class ImageClickListener implements View.OnClickListener {

    final ShowPerfectlyImgActivity activity;

    ImageClickListener(ShowPerfectlyImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
