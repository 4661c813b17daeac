package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Back button: on the interactive task screen it closes the pay dialog; on the zoom crop screen
 * it leaves the screen.
 */
class BackClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;
    final CropZoomActivity cropActivity;

    BackClickListener(ActivityPublishTask activity) {
        this.activity = activity;
        this.cropActivity = null;
    }

    BackClickListener(CropZoomActivity cropActivity) {
        this.activity = null;
        this.cropActivity = cropActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.payDialog.dismiss();
        } else {
            cropActivity.finish();
        }
    }
}
