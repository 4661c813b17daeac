package com.ixvivo.activity.publish;

import android.content.Intent;
import android.view.View;

/**
 * Tap on the share reward row of the reward settings: opens the share reward screen.
 */
class ReportIllegalClickListener implements View.OnClickListener {
    final PublishPayActivity activity;

    ReportIllegalClickListener(PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PublishShareActivity.class));
    }
}
