package com.ixvivo.activity.detail;

import android.view.View;

/**
 * Cancel entry of the image viewer's popup: closes the popup and undims the screen.
 */
class PopupCancelClickListener implements View.OnClickListener {

    final ShowPerfectlyImgActivity activity;

    PopupCancelClickListener(ShowPerfectlyImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.setBackgroundAlpha(1.0F);
    }
}
